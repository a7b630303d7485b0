// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.RtmClient), which no registry serves: a client logs in with a
// user id and opens channels; the channels of this process pass messages between their members (see RtmChannel).
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1, CONNECTION_STATE_CONNECTED = 3;

    private final RtmClientListener listener;
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("no App ID");
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        // A null token fails here, while the SDK accepts null where the project has no App
        // Certificate.
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            if (callback != null) callback.onFailure(new ErrorInfo(2, "invalid argument"));
            return;
        }
        this.userId = userId;
        listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, 0);
        if (callback != null) callback.onSuccess(null);
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, 0);
        if (callback != null) callback.onSuccess(null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }
}
