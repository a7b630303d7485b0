// Stand-in for DKVideoPlayer: holds the app-wide video view settings.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static synchronized void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /** The config set last, or a default one (no player factory) when none was set. */
    public static synchronized VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }
}
