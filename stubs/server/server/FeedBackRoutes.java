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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Feedback (table "feedback", rows keyed as the app's FeedBack model): sent, listed per user as
 * Message rows (newest first), read one by id with its reply.
 */
final class FeedBackRoutes {
    private FeedBackRoutes() {
    }

    static void register() {
        post("feedback/feedback/addContent", FeedBackRoutes::add);
        get("push/pushMessage/findAllFeedbackMessage", FeedBackRoutes::list);
        get("push/pushMessage/findFeedbackMessage", r -> {
            JsonObject row = find("feedback", r.i("id", -1));
            if (row == null) throw new StandInServer.Fail("反馈不存在");
            return row;
        });
    }

    private static Object add(StandInServer.Req r) {
        if (r.p("content").trim().isEmpty()) throw new StandInServer.Fail("请输入反馈内容");
        if (r.i("userId", 0) <= 0) throw new StandInServer.Fail("请先登录");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject row = new JsonObject();
        for (String key : new String[] {"content", "userId", "email", "phone", "source"}) {
            row.add(key, r.json().has(key) ? r.json().get(key) : JsonNull.INSTANCE);
        }
        row.addProperty("state", 0);
        row.add("reply", JsonNull.INSTANCE);
        row.addProperty("createTime", now);
        row.add("replyTime", JsonNull.INSTANCE);
        row.addProperty("updateTime", now);
        insert("feedback", row);
        return "反馈成功";
    }

    /** The user's feedback, newest first, as Message rows: title the content, count the reply state. */
    private static Object list(StandInServer.Req r) {
        JsonArray mine = where("feedback", "userId", String.valueOf(r.i("userId", 0)));
        JsonArray rows = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject f = mine.get(i).getAsJsonObject();
            JsonElement reply = f.get("reply");
            boolean replied = reply != null && !reply.isJsonNull() && !reply.getAsString().isEmpty();
            rows.add(obj("id", f.get("id"), "title", f.get("content"), "count", replied ? "已回复" : "待回复",
                    "createTime", f.get("createTime")));
        }
        return page(rows, r.i("page", 1), r.i("size", 10));
    }
}
