// Stand-in for DKVideoPlayer: the app-wide video view settings (here: which player factory to use).
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public final PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        // Null, unlike the library's MediaPlayer default.
        mPlayerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PlayerFactory playerFactory;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
