package io.agora.vlive.agora.rtm.model;

import java.util.List;

/** A room's gift rank as the channel message carries it. */
public class GiftRankMessage {
    /**
     * Gson fills this from "data"; the reported count is items.size().
     */
    public List<GiftRankItem> items;

    public static class GiftRankItem {
        public String userId;
        public String userName;
        public String avatar;
    }
}
