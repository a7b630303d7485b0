package io.agora.vlive.agora.rtm.model;

import java.util.List;

/** Users who entered (state 1) or left (state 0) the room, as the channel message carries them. */
public class NotificationMessage {
    public List<NotificationItem> items;

    public static class NotificationItem {
        public String userId;
        public String userName;
        /**
         * 1 entered, 0 left; LiveRoomMessageList shows any value but 1 as left.
         */
        public int state;
    }
}
