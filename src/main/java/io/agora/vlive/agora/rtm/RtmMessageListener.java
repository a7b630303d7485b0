package io.agora.vlive.agora.rtm;

import io.agora.vlive.agora.rtm.model.GiftRankMessage;
import io.agora.vlive.agora.rtm.model.NotificationMessage;

import java.util.List;

/** What the message manager hands to the screen in the channel: chat, who came and went, gift ranks. */
public interface RtmMessageListener {
    void onRtmChannelMessageReceived(String channel, String uid, String message);

    /**
     * count is the channel's member count; list is empty when only the count changed.
     */
    void onRtmChannelNotification(int count, List<NotificationMessage.NotificationItem> list);

    void onRtmRoomGiftRankChanged(int count, List<GiftRankMessage.GiftRankItem> list);
}
