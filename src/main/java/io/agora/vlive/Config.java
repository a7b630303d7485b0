/*
 * Holds the live settings that the live screens read through AgoraLiveApplication.mConfig. The App
 * ID is read from a string resource on every call, and the video, beauty and mute values are plain
 * fields that the setters change. videoEncoderConfiguration builds a new encoder configuration
 * from the current indexes and bitrate each time it is called.
 */
package io.agora.vlive;

import android.text.TextUtils;

import io.agora.rtc.video.VideoEncoderConfiguration;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;

/**
 * The live settings: the Agora App ID (string resource agora_app_id), the video encoding a
 * broadcaster sends, beauty and the mute flags.
 */
public class Config {
    /**
     * Indexed by resolutionIndex, so that index must lie in 0..2. The field starts at 0, so
     * 640x360 is used until a setter changes it.
     */
    private static final VideoEncoderConfiguration.VideoDimensions[] RESOLUTIONS = {
            VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.VD_960x540,
            VideoEncoderConfiguration.VD_1280x720};
    /**
     * Every frame rate value of the engine's enum, in declaration order; frameRateIndex picks one,
     * so it must stay below the enum's size.
     */
    private static final VideoEncoderConfiguration.FRAME_RATE[] FRAME_RATES =
            VideoEncoderConfiguration.FRAME_RATE.values();

    private int resolutionIndex;
    private int frameRateIndex;
    private int videoBitrate = VideoEncoderConfiguration.STANDARD_BITRATE;
    private boolean beautyEnabled;
    private boolean videoMuted;
    private boolean audioMuted;

    public String getAppId() {
        return App.context.getString(R.string.agora_app_id);
    }

    public boolean appIdObtained() {
        return !TextUtils.isEmpty(getAppId());
    }

    public VideoEncoderConfiguration videoEncoderConfiguration() {
        return new VideoEncoderConfiguration(RESOLUTIONS[resolutionIndex], FRAME_RATES[frameRateIndex],
                videoBitrate, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    }

    public void setResolutionIndex(int index) {
        resolutionIndex = index;
    }

    public void setFrameRateIndex(int index) {
        frameRateIndex = index;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean muted) {
        videoMuted = muted;
    }

    public void setAudioMuted(boolean muted) {
        audioMuted = muted;
    }
}
