package io.agora.vlive.protocol.model.model;

import java.util.Map;

/**
 * A live room as the room lists return it; liveRole is the owner's role record as parsed by Gson.
 */
public class RoomInfo {
    public String roomId;
    public String roomName;
    public String channelName;
    public String imageUrl;
    public int personCount;
    public int ownerUid;
    /**
     * A Map because Gson parses it untyped; numbers inside arrive as Double.
     */
    public Map<String, Object> liveRole;
}
