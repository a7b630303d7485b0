package io.agora.vlive.ui.components;

import android.content.Context;
import android.view.TextureView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.vlive.AgoraLiveApplication;

/** The broadcaster's own camera picture: the engine's local video renders into it. */
public class CameraTextureView extends TextureView {
    public CameraTextureView(Context context) {
        super(context);
        // Constructing this view creates the engine on first use and binds local video to it.
        AgoraLiveApplication.rtcEngine().setupLocalVideo(new VideoCanvas(this, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }
}
