// Stand-in for DKVideoPlayer's VideoView: takes a URL, plays it in Android's own VideoView and
// reports its play state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_PLAYING = 3;

    private final android.widget.VideoView player;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        player.setVideoURI(Uri.parse(url));
    }

    public void start() {
        player.start();
        state = STATE_PLAYING;
    }

    public void release() {
        player.stopPlayback();
        state = STATE_IDLE;
    }

    public int getCurrentPlayState() {
        return state;
    }
}
