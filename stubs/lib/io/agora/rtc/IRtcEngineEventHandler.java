// Stand-in for the Agora RTC SDK 3.4.0 (io.agora.rtc.IRtcEngineEventHandler): the engine's callbacks the app handles.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int rxKBitRate;
        public int rxPacketLossRate;
        public int txKBitRate;
        public int txPacketLossRate;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
