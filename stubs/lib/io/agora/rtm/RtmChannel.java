// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.RtmChannel): the joined channels of this process, by id. A message
// sent by one member reaches the others; a member joining or leaving updates every member's count.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callbacks run at once, on the caller's thread, whereas the RTM SDK answers later on a thread of
 * its own.
 */
public class RtmChannel {
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            if (callback != null) callback.onFailure(new ErrorInfo(102, "not logged in"));
            return;
        }
        List<RtmChannel> members;
        synchronized (JOINED) {
            members = JOINED.computeIfAbsent(id, k -> new ArrayList<>());
            if (!members.contains(this)) members.add(this);
            members = new ArrayList<>(members);
        }
        if (callback != null) callback.onSuccess(null);
        for (RtmChannel m : members) m.listener.onMemberCountUpdated(members.size());
    }

    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> members;
        synchronized (JOINED) {
            members = JOINED.getOrDefault(id, new ArrayList<>());
            members.remove(this);
            members = new ArrayList<>(members);
        }
        if (callback != null) callback.onSuccess(null);
        for (RtmChannel m : members) m.listener.onMemberCountUpdated(members.size());
    }

    public void release() {
        leave(null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> members;
        synchronized (JOINED) {
            members = new ArrayList<>(JOINED.getOrDefault(id, new ArrayList<>()));
        }
        if (!members.contains(this)) {
            if (callback != null) callback.onFailure(new ErrorInfo(5, "not in the channel"));
            return;
        }
        RtmChannelMember from = new RtmChannelMember(client.userId);
        for (RtmChannel m : members) if (m != this) m.listener.onMessageReceived(message, from);
        if (callback != null) callback.onSuccess(null);
    }
}
