/*
 * Acts as the RTC engine's single event handler and forwards three of its events to every
 * registered RtcEventHandler, in the order they registered.
 */
package io.agora.vlive.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The engine's one event handler: hands each callback on to the registered screens. */
public class AgoraRtcHandler extends IRtcEngineEventHandler {
    /**
     * Copy-on-write, so a screen may register or remove itself while a callback loop is running;
     * each loop walks a snapshot of the list.
     */
    private final List<RtcEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void registerEventHandler(RtcEventHandler handler) {
        // The contains check stops a screen that registers twice from receiving each event twice.
        if (!mHandlers.contains(handler)) mHandlers.add(handler);
    }

    public void removeEventHandler(RtcEventHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEventHandler h : mHandlers) h.onRtcJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (RtcEventHandler h : mHandlers) h.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (RtcEventHandler h : mHandlers) h.onRtcStats(stats);
    }
}
