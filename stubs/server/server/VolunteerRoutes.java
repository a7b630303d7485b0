package server;

import static server.StandInServer.find;
import static server.StandInServer.get;
import static server.StandInServer.insert;
import static server.StandInServer.obj;
import static server.StandInServer.page;
import static server.StandInServer.post;
import static server.StandInServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Model workers (table "laomo", by award year) and volunteer teams: teams ("zyGroup"), their
 * members and registrations ("zyMember", auditStatus "0" waiting, "1" in), activities ("zyActivity",
 * userIds the members who took part), likes ("zyLike", one per user, a second click takes it back)
 * and comments ("zyComment").
 */
final class VolunteerRoutes {
    private VolunteerRoutes() {
    }

    static void register() {
        get("union/register/directories", r -> page(where("laomo", "time", r.p("time")), r.i("page", 1), r.i("size", 10)));
        get("union/volunteerGroup/queryGroups", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : where("zyGroup", g -> s(g, "groupName").contains(r.p("groupName")) && s(g, "captainName").contains(r.p("captainName")))) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("memberNum", members(g.get("id").getAsInt()).size());
                rows.add(g);
            }
            return page(rows, r.i("page", 1), r.i("size", 10));
        });
        get("union/volunteerGroup/groupDetail", r -> detail(find("zyGroup", r.i("id", -1))));
        get("union/volunteerGroup/checkGroupPhone", r -> {
            JsonObject g = find("zyGroup", "captainPhone", r.p("phoneNumber"));
            if (g == null) throw new StandInServer.Fail("您不是队长");
            return detail(g);
        });
        get("union/volunteerGroup/myGroup", r -> {
            JsonObject m = mine(r.p("phoneNumber"));
            String user = s(m, "userId");
            JsonArray acts = where("zyActivity", a -> a.get("groupId").equals(m.get("groupId")) && Arrays.asList(s(a, "userIds").split(",")).contains(user));
            int integral = 0;
            for (JsonElement a : acts) integral += a.getAsJsonObject().get("integral").getAsInt();
            return obj("group", detail(find("zyGroup", m.get("groupId").getAsInt())), "integral", integral, "activities", acts);
        });
        get("union/volunteerGroup/getUnAuditVolunteers", r -> {
            JsonObject g = find("zyGroup", "captainPhone", r.p("phoneNumber"));
            return g == null ? new JsonArray() : where("zyMember", m -> m.get("groupId").equals(g.get("id")) && "0".equals(s(m, "auditStatus")));
        });
        get("union/volunteerGroup/auditRegister", r -> {
            StandInServer.update("zyMember", r.i("registerId", -1), obj("auditStatus", r.p("audit")));
            return new StandInServer.Said("1".equals(r.p("audit")) ? "已通过" : "已拒绝", r.i("registerId", -1));
        });
        post("union/volunteerActivity/findPage", r -> {
            JsonArray rows = new JsonArray();
            JsonArray acts = where("zyActivity", "groupId", r.p("groupId"));
            for (int i = acts.size() - 1; i >= 0; i--) rows.add(withLike(acts.get(i).getAsJsonObject(), r.p("readUserId")));
            return page(rows, r.i("page", 1), r.i("size", 10));
        });
        post("union/volunteerActivity/getById", r -> withLike(activity(r.i("id", -1)), r.p("readUserId")));
        post("union/volunteerActivity/clickRead", r -> count(activity(r.i("activityId", -1)), "readCount", 1));
        post("union/volunteerActivity/clickLike", r -> {
            JsonObject a = activity(r.i("activityId", -1));
            JsonObject like = first(where("zyLike", l -> l.get("activityId").equals(a.get("id")) && s(l, "userId").equals(r.p("userId"))));
            if (like != null) StandInServer.delete("zyLike", like.get("id").getAsInt());
            else insert("zyLike", obj("activityId", a.get("id"), "userId", r.i("userId", 0)));
            return count(a, "likeCount", like != null ? -1 : 1);
        });
        post("union/volunteerActivity/queryComment", r -> {
            JsonArray rows = new JsonArray();
            JsonArray all = where("zyComment", "activityId", r.p("activityId"));
            for (int i = all.size() - 1; i >= 0; i--) rows.add(all.get(i));
            return page(rows, r.i("page", 1), r.i("size", 10));
        });
        post("union/volunteerActivity/comment", r -> {
            JsonObject a = activity(r.i("activityId", -1));
            if (r.p("content").trim().isEmpty()) throw new StandInServer.Fail("请输入评论内容");
            JsonObject u = find("user", r.i("userId", 0));
            if (u == null) throw new StandInServer.Fail("请先登录");
            insert("zyComment", obj("activityId", a.get("id"), "userId", u.get("id"), "nickName", u.get("nickname"),
                    "avatar", u.get("avatar"), "content", r.p("content"), "createTime", now()));
            count(a, "commentCount", 1);
            return "评论成功";
        });
        post("union/volunteerActivity/addActivity", r -> {
            JsonObject g = find("zyGroup", r.i("groupId", -1));
            if (g == null || !s(g, "captainPhone").equals(r.p("phoneNumber"))) throw new StandInServer.Fail("您不是该队队长");
            if (r.p("title").trim().isEmpty()) throw new StandInServer.Fail("请输入活动标题");
            return insert("zyActivity", obj("groupId", g.get("id"), "title", r.p("title"), "activityContent", r.p("activityContent"),
                    "createTime", now(), "images", r.p("images"), "readCount", 0, "commentCount", 0, "likeCount", 0, "integral", 10,
                    "userIds", r.p("userIds"))).get("id").getAsInt();
        });
    }

    private static String s(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject first(JsonArray rows) {
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private static JsonArray members(int groupId) {
        return where("zyMember", m -> m.get("groupId").getAsInt() == groupId && "1".equals(s(m, "auditStatus")));
    }

    /** The approved registration of the user with this phone. */
    private static JsonObject mine(String phone) {
        JsonObject m = first(where("zyMember", x -> s(x, "phone").equals(phone) && "1".equals(s(x, "auditStatus"))));
        if (m == null) throw new StandInServer.Fail("您还没有加入志愿队");
        return m;
    }

    private static JsonObject detail(JsonObject group) {
        if (group == null) throw new StandInServer.Fail("志愿队不存在");
        JsonObject out = group.deepCopy();
        JsonArray users = new JsonArray();
        for (JsonElement e : members(group.get("id").getAsInt())) {
            JsonObject m = e.getAsJsonObject();
            users.add(obj("id", m.get("userId"), "name", m.get("name"), "avatar", m.get("avatar"), "integral", m.get("integral")));
        }
        out.add("users", users);
        return out;
    }

    private static JsonObject activity(int id) {
        JsonObject a = find("zyActivity", id);
        if (a == null) throw new StandInServer.Fail("活动不存在");
        return a;
    }

    private static JsonObject withLike(JsonObject a, String userId) {
        JsonObject out = a.deepCopy();
        out.addProperty("likeStatus", where("zyLike", l -> l.get("activityId").equals(a.get("id")) && s(l, "userId").equals(userId)).size() > 0 ? 1 : 0);
        return out;
    }

    private static int count(JsonObject a, String field, int by) {
        a.addProperty(field, a.get(field).getAsInt() + by);
        return a.get(field).getAsInt();
    }
}
