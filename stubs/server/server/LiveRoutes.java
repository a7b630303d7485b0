package server;

import static server.StandInServer.find;
import static server.StandInServer.get;
import static server.StandInServer.insert;
import static server.StandInServer.obj;
import static server.StandInServer.page;
import static server.StandInServer.post;
import static server.StandInServer.table;
import static server.StandInServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.agora.rtc.RtcEngine;

import java.util.UUID;

/**
 * Live rooms (table "liveRoom": roomId, roomName, channelName, imageUrl, ownerUid, live): the list,
 * a user's rooms (an unknown user must log in), create, room info with the owner as liveRole, start and stop, and the RTC and RTM
 * tokens. The users of a channel, and so a room's personCount, come from the RTC stand-in's
 * channels, as the real server asks Agora's REST API.
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register() {
        get("push/pyghzhibo/pyghZhibo/zhiboRoomList", r -> counted(page(table("liveRoom"), r.i("page", 1), r.i("size", 10)).getAsJsonArray("rows")));
        get("push/pyghzhibo/pyghZhibo/myStudio", r -> {
            if (find("user", r.i("userId", 0)) == null) throw new StandInServer.Fail("请先登录");
            return counted(where("liveRoom", "ownerUid", String.valueOf(r.i("userId", 0))));
        });
        post("push/pyghzhibo/pyghZhibo/add", LiveRoutes::add);
        get("push/pyghzhibo/pyghZhibo/infoZhiboRoom", r -> {
            JsonObject room = room(r.p("channelName")).deepCopy();
            JsonObject owner = find("user", room.get("ownerUid").getAsInt());
            room.add("liveRole", obj("id", room.get("ownerUid"), "nickname", owner == null ? null : owner.get("nickname")));
            return room;
        });
        post("push/zhibo/zhibo/start", r -> {
            JsonObject room = room(r.p("cname"));
            room.addProperty("live", 1);
            if (!r.p("image").isEmpty()) room.addProperty("imageUrl", r.p("image"));
            return null;
        });
        post("push/zhibo/zhibo/stop", r -> {
            room(r.p("cname")).addProperty("live", 0);
            return null;
        });
        get("push/zhiboAdmin/zhiboadmin/UserList", r -> obj("broadcasters", RtcEngine.users(r.p("channelName"), true),
                "audience", RtcEngine.users(r.p("channelName"), false)));
        get("push/zhibo/zhibo/RtcToken", r -> token("rtc", r.p("channelName")));
        get("push/zhibo/zhibo/RtmToken", r -> token("rtm", r.p("uid")));
    }

    private static Object add(StandInServer.Req r) {
        if (r.p("roomName").trim().isEmpty()) throw new StandInServer.Fail("请输入直播间名称");
        if (r.p("channelName").isEmpty()) throw new StandInServer.Fail("频道名不能为空");
        if (r.i("userId", 0) <= 0) throw new StandInServer.Fail("请先登录");
        JsonObject row = insert("liveRoom", obj("roomName", r.p("roomName"), "channelName", r.p("channelName"),
                "imageUrl", r.p("imageUrl"), "ownerUid", r.i("userId", 0), "live", 0));
        row.addProperty("roomId", row.get("id").getAsString());
        return row.get("roomId").getAsString();
    }

    private static JsonObject room(String channelName) {
        JsonObject room = find("liveRoom", "channelName", channelName);
        if (room == null) throw new StandInServer.Fail("直播间不存在");
        return room;
    }

    /** Copies of the rooms, each with the number of users now in its channel. */
    private static JsonArray counted(JsonArray rooms) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rooms) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            String channel = room.get("channelName").getAsString();
            room.addProperty("personCount", RtcEngine.users(channel, true).size() + RtcEngine.users(channel, false).size());
            out.add(room);
        }
        return out;
    }

    private static String token(String kind, String subject) {
        if (subject.isEmpty()) throw new StandInServer.Fail("参数不能为空");
        // Agora's RTC and RTM tokens are signed strings built from the app id, certificate,
        // channel or uid and an expiry. This one is only kind, subject and a random UUID, so it
        // proves nothing and never expires.
        return kind + ":" + subject + ":" + UUID.randomUUID();
    }
}
