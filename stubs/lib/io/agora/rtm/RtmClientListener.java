// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.RtmClientListener): the client's connection callback.
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);
}
