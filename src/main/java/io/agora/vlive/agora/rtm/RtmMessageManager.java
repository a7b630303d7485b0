/*
 * Wraps one RTM client for the live rooms. joinChannel logs in, then creates and joins the channel
 * and announces the user; leaveChannel announces the departure, leaves and logs out. Outgoing chat
 * and notifications are wrapped as {"cmd", "data"} JSON and are sent only while a channel is held.
 * Incoming messages are parsed and dispatched by cmd to the current listener. The channel, its
 * name and the listener are set when login succeeds and cleared on leave, so events that arrive
 * without a listener are dropped.
 */
package io.agora.vlive.agora.rtm;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.vlive.agora.rtm.model.GiftRankMessage;
import io.agora.vlive.agora.rtm.model.NotificationMessage;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The live room's RTM channel: logs in, joins the room's channel, sends chat, and turns the
 * channel's messages ({"cmd": 1 chat, 2 notification, 3 gift rank, "data": ...}) and member count
 * into the listener's callbacks. Whoever joins or leaves tells the others in a notification.
 */
public class RtmMessageManager implements RtmClientListener, RtmChannelListener {
    private static final String TAG = "RtmMessageManager";
    private static final int CMD_CHAT = 1, CMD_NOTIFICATION = 2, CMD_GIFT_RANK = 3;

    private final Gson mGson = new Gson();
    private final RtmClient mClient;
    private RtmChannel mChannel;
    private String mChannelName;
    private RtmMessageListener mListener;
    /**
     * Last count from onMemberCountUpdated, 0 until then; notification dispatches report it
     * because those messages carry no count.
     */
    private int mMemberCount;

    public RtmMessageManager(Context context, String appId) {
        try {
            mClient = RtmClient.createInstance(context, appId, this);
        } catch (Exception e) {
            throw new IllegalStateException("RTM client could not start", e);
        }
    }

    /** Logs in as the user with the RTM token and joins the channel; the others learn who came. */
    public void joinChannel(String token, String userId, String userName, String channelName, RtmMessageListener listener) {
        // Listener and channel are set only on login success, so until then sends fail and
        // incoming events are ignored; a login failure is only logged.
        mClient.login(token, userId, new Callback() {
            @Override
            public void onSuccess(Void v) {
                mListener = listener;
                mChannelName = channelName;
                mChannel = mClient.createChannel(channelName, RtmMessageManager.this);
                mChannel.join(new Callback() {
                    @Override
                    public void onSuccess(Void v) {
                        // Sent only once the join succeeds; state 1 marks an arrival.
                        sendNotification(userId, userName, 1);
                    }
                });
            }
        });
    }

    /** Leaves the channel the listener is in, telling the others first, and logs out. */
    public void leaveChannel(RtmMessageListener listener, String userId, String userName) {
        // Only the listener that joined can leave; a call from another listener, or one made with
        // no channel, does nothing.
        if (mChannel == null || mListener != listener) return;
        // Sent before mChannel is cleared, because send refuses to send without a channel; state 0
        // marks a departure.
        sendNotification(userId, userName, 0);
        mChannel.leave(null);
        mChannel.release();
        mChannel = null;
        mListener = null;
        mClient.logout(null);
    }

    public void sendChatMessage(String userId, String userName, String text, ResultCallback<Void> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("fromUserId", userId);
        data.addProperty("fromUserName", userName);
        data.addProperty("message", text);
        send(CMD_CHAT, data, callback);
    }

    private void sendNotification(String userId, String userName, int state) {
        NotificationMessage.NotificationItem item = new NotificationMessage.NotificationItem();
        item.userId = userId;
        item.userName = userName;
        item.state = state;
        NotificationMessage message = new NotificationMessage();
        message.items = Collections.singletonList(item);
        send(CMD_NOTIFICATION, mGson.toJsonTree(message).getAsJsonObject(), new Callback());
    }

    /**
     * With no channel the callback fails at once with code 5. Otherwise cmd 1 with data
     * {"fromUserId":"7",...} goes out as {"cmd":1,"data":{"fromUserId":"7",...}}.
     */
    private void send(int cmd, JsonObject data, ResultCallback<Void> callback) {
        if (mChannel == null) {
            callback.onFailure(new ErrorInfo(5, "not in a channel"));
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        json.add("data", data);
        mChannel.sendMessage(mClient.createMessage(json.toString()), callback);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        Log.d(TAG, "connection state " + state + " reason " + reason);
    }

    @Override
    public void onMemberCountUpdated(int memberCount) {
        mMemberCount = memberCount;
        // An empty list tells the listener that only the count changed.
        if (mListener != null) mListener.onRtmChannelNotification(memberCount, new ArrayList<>());
    }

    @Override
    public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
        // Copied into a local so the null check and the dispatch use the same listener even if
        // leaveChannel clears the field meanwhile.
        RtmMessageListener listener = mListener;
        if (listener == null) return;
        JsonObject json = JsonParser.parseString(message.getText()).getAsJsonObject();
        JsonObject data = json.getAsJsonObject("data");
        // Unknown cmd values fall through and are ignored. For chat, the sender's name, not the
        // id, is passed as the uid argument.
        switch (json.get("cmd").getAsInt()) {
            case CMD_CHAT:
                listener.onRtmChannelMessageReceived(mChannelName, data.get("fromUserName").getAsString(),
                        data.get("message").getAsString());
                break;
            case CMD_NOTIFICATION:
                listener.onRtmChannelNotification(mMemberCount, mGson.fromJson(data, NotificationMessage.class).items);
                break;
            case CMD_GIFT_RANK:
                GiftRankMessage rank = mGson.fromJson(data, GiftRankMessage.class);
                listener.onRtmRoomGiftRankChanged(rank.items.size(), rank.items);
                break;
        }
    }

    /** A callback that only logs a failure. */
    private static class Callback implements ResultCallback<Void> {
        @Override
        public void onSuccess(Void v) {
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            Log.w(TAG, errorInfo.getErrorDescription());
        }
    }
}
