// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.RtmChannelMember): a member of a channel.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;

    RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
