package io.agora.vlive.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/** The RTC callbacks a live screen receives while it is registered with AgoraRtcHandler. */
public interface RtcEventHandler {
    void onRtcJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRtcRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    /**
     * Receives the engine's call statistics exactly as AgoraRtcHandler gets them.
     */
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
