package server;

import static server.StandInServer.find;
import static server.StandInServer.get;
import static server.StandInServer.insert;
import static server.StandInServer.obj;
import static server.StandInServer.page;
import static server.StandInServer.post;
import static server.StandInServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The workers' circle: posts ("circle", newest first, with their author from "user") and likes
 * ("circleLike", one per user; a second like takes it back). Only the author deletes a post.
 */
final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register() {
        get("integral/circle/circle/list", r -> {
            // Walks the table from its end so the rows stored last come first. Each row is
            // deep-copied so the author and like state added below never change the stored post.
            JsonArray rows = new JsonArray(), all = StandInServer.table("circle");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject().deepCopy(), u = find("user", c.get("userId").getAsInt());
                c.add("appHostCircleUser", u == null ? new JsonObject() : obj("nickname", u.get("nickname"), "avatar", u.get("avatar")));
                // This is 1 when the caller already has a like row on this post, and a missing
                // userId is read as 0.
                c.addProperty("dianZanState", like(c.get("id").getAsInt(), r.i("userId", 0)) == null ? 0 : 1);
                rows.add(c);
            }
            JsonObject p = page(rows, r.i("page", 1), r.i("size", 10));
            // page puts its slice under rows, and this renames that to list.
            p.add("list", p.remove("rows"));
            return p;
        });
        post("integral/circle/circle/dianZanSsAdd", r -> {
            // circle is evaluated first, so an unknown id fails before any like row is read or
            // written.
            JsonObject c = circle(r.i("circleId", -1)), like = like(r.i("circleId", -1), r.i("userId", 0));
            if (like != null) StandInServer.delete("circleLike", like.get("id").getAsInt());
            else insert("circleLike", obj("circleId", c.get("id"), "userId", r.i("userId", 0)));
            // The stored counter follows the toggle, e.g. 5 becomes 6 on a first like and 5 again
            // on the next.
            c.addProperty("dianZan", c.get("dianZan").getAsInt() + (like == null ? 1 : -1));
            return c.get("dianZan");
        });
        get("integral/circle/circle/circleDelete", r -> {
            JsonObject c = circle(r.i("circleId", -1));
            if (c.get("userId").getAsInt() != r.i("userId", 0)) throw new StandInServer.Fail("只能删除自己的动态");
            StandInServer.delete("circle", c.get("id").getAsInt());
            return "删除成功";
        });
    }

    private static JsonObject circle(int id) {
        JsonObject c = find("circle", id);
        if (c == null) throw new StandInServer.Fail("动态不存在");
        return c;
    }

    private static JsonObject like(int circleId, int userId) {
        // The first matching like row, or null when this user has not liked the post.
        JsonArray hit = where("circleLike", l -> l.get("circleId").getAsInt() == circleId && l.get("userId").getAsInt() == userId);
        return hit.size() == 0 ? null : hit.get(0).getAsJsonObject();
    }
}
