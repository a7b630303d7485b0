package io.agora.vlive.protocol.model.response;

/** The answer on entering a room; here only its rank entries are used. */
public class EnterRoomResponse {
    public static class RankInfo {
        public String userId;
        public String userName;
        /**
         * Loaded with Glide into the rank icons by LiveRoomUserLayout.
         */
        public String avatar;
    }
}
