// Stand-in for the Agora RTC SDK 3.4.0 (io.agora.rtc.RtcEngine), whose native libraries cannot load here. No media
// flows: an engine keeps the role, mute, preview and canvas state the app sets, and the channels of this process are
// kept here, so a join answers through the registered handler and a member sees the broadcasters of its channel (the
// view of a remote canvas is marked with the uid whose video it shows and painted grey, the local canvas is marked
// with 0 while previewing).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, VideoCanvas> remote = new HashMap<>();
    private VideoCanvas local;
    private String channel;
    private int uid;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean audioMuted, videoMuted, inEarMonitoring, previewing, beauty;
    private VideoEncoderConfiguration encoder;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("no App ID");
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
        // This only forgets the channels, and engines already made keep their state, while the
        // SDK's destroy releases the engine.
        CHANNELS.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Stands for Agora's REST query of a channel's users: the uids of its broadcasters, or of its audience. */
    public static synchronized List<Integer> users(String channel, boolean broadcasters) {
        List<Integer> out = new ArrayList<>();
        for (RtcEngine e : CHANNELS.getOrDefault(channel, new ArrayList<>())) {
            if ((e.role == Constants.CLIENT_ROLE_BROADCASTER) == broadcasters) out.add(e.uid);
        }
        return out;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoder = config;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beauty = enabled;
        return 0;
    }

    public int setClientRole(int role) {
        synchronized (RtcEngine.class) {
            this.role = role;
            changed();
        }
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // A null or empty token gives -2 here, while the SDK accepts null for a project without an
        // App Certificate.
        if (token == null || token.isEmpty()) return -2;
        synchronized (RtcEngine.class) {
            channel = channelName;
            uid = optionalUid;
            CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>()).add(this);
            // A uid of 0 is reported as 0 here, while the SDK assigns a uid and reports that one.
            main.post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
            changed();
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.getOrDefault(channel, new ArrayList<>());
            members.remove(this);
            for (RtcEngine e : members) e.show();
            channel = null;
            show();
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        local = canvas;
        show();
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        synchronized (RtcEngine.class) {
            remote.put(canvas.uid, canvas);
            show();
        }
        return 0;
    }

    public int startPreview() {
        previewing = true;
        show();
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        show();
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** This member's role changed: every member of the channel sees its broadcasters again. */
    private void changed() {
        if (channel == null) return;
        for (RtcEngine e : CHANNELS.getOrDefault(channel, new ArrayList<>())) e.show();
    }

    /** Marks the canvases with what they show, and reports remote video that starts or stops. */
    private void show() {
        List<Integer> hosts = channel == null ? new ArrayList<>() : users(channel, true);
        for (VideoCanvas c : remote.values()) {
            String now = hosts.contains(c.uid) && c.uid != uid ? String.valueOf(c.uid) : null;
            if (now != null && !now.equals(mark(c.view))) {
                main.post(() -> handler.onRemoteVideoStateChanged(c.uid, Constants.REMOTE_VIDEO_STATE_DECODING, 0, 0));
            }
            setMark(c.view, now);
        }
        if (local != null) setMark(local.view, previewing && !videoMuted ? "0" : null);
    }

    private static String mark(View view) {
        return view.getContentDescription() == null ? null : view.getContentDescription().toString();
    }

    /** The mark, and on a remote view a grey picture standing for the frames while video shows. */
    private void setMark(View view, String text) {
        Runnable mark = () -> {
            view.setContentDescription(text);
            if (view instanceof SurfaceView) view.setBackgroundColor(text == null ? 0 : 0xFF546E7A);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) mark.run();
        else main.post(mark);
    }
}
