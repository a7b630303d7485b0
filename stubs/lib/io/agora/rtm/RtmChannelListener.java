// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.RtmChannelListener): a channel's callbacks.
package io.agora.rtm;

public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);
}
