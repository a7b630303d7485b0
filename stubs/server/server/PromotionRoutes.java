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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Online promotions: vote activities ("promotion"), their works ("promotionWork", numbered in the
 * order entered) and votes ("promotionVote", one per user and work).
 */
final class PromotionRoutes {
    private PromotionRoutes() {
    }

    static void register() {
        get("activity/activity/fingAll", r -> page(StandInServer.table("promotion"), r.i("page", 1), r.i("size", 10)));
        get("activity/activity/getActivityById", r -> activity(r.i("activity_id", -1)));
        post("activity/works/addWork", r -> {
            JsonObject a = activity(r.i("activityId", -1));
            if (r.p("title").trim().isEmpty()) throw new StandInServer.Fail("请输入作品名称");
            int n = where("promotionWork", "activityId", a.get("id").getAsString()).size() + 1;
            insert("promotionWork", obj("activityId", a.get("id"), "userId", r.i("userId", 0), "title", r.p("title"),
                    "activityWorks", String.valueOf(n), "voteNum", 0, "img", ""));
            return new StandInServer.Said("报名成功", "");
        });
        get("activity/works/activityWork", r -> page(where("promotionWork", "activityId", r.p("activity_id")), r.i("page", 1), r.i("size", 10)));
        get("activity/works/getWorkById", r -> work(r.i("work_id", -1)));
        post("activity/vote/joinVote", r -> {
            JsonObject w = work(r.i("work_id", -1)), u = find("user", r.i("user_id", 0));
            if (u == null) throw new StandInServer.Fail("请先登录");
            if (where("promotionVote", v -> v.get("workId").equals(w.get("id")) && v.get("userId").equals(u.get("id"))).size() > 0) {
                throw new StandInServer.Fail("您已投过票");
            }
            insert("promotionVote", obj("workId", w.get("id"), "userId", u.get("id"), "nickName", u.get("nickname"),
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            w.addProperty("voteNum", w.get("voteNum").getAsInt() + 1);
            return new StandInServer.Said("投票成功", "");
        });
        get("activity/works/getWorkByWork", r -> {
            JsonArray works = where("promotionWork", w -> w.get("activityId").getAsInt() == r.i("activityId", -1)
                    && w.get("activityWorks").getAsString().equals(r.p("activityWorks")));
            return works.size() == 0 ? new JsonArray() : where("promotionVote", "workId", works.get(0).getAsJsonObject().get("id").getAsString());
        });
    }

    private static JsonObject activity(int id) {
        JsonObject a = find("promotion", id);
        if (a == null) throw new StandInServer.Fail("活动不存在");
        return a;
    }

    private static JsonObject work(int id) {
        JsonObject w = find("promotionWork", id);
        if (w == null) throw new StandInServer.Fail("作品不存在");
        return w;
    }
}
