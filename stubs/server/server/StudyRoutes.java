// Stand-in server routes for study: the staff bookstores and their books, the e-book address,
// professions, the points ranking, questions and answers, the skill videos and the download list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.*;

/**
 * Tables: studyStore (bookstores of group typeId), studyBook, studyProfession, studyQuestion,
 * studyAnswer, studyVideo and studyDownload (the two video lists) and studyVideoMark (a user's like
 * or collect of a video). Points go to score, follows to focus (with the name and types of the
 * topic in newsTopic), read counts to tbExample.
 */
final class StudyRoutes {
    private StudyRoutes() {
    }

    static void register() {
        get("information/study/AppVicePaging", r -> page(where("studyStore", row ->
                row.get("typeId").getAsString().equals(r.p("typeId")) && row.get("study").getAsString().contains(r.p("nameSite"))),
                r.i("page", 1), r.i("size", 10)));
        get("information/study/infoVice", r -> find("studyStore", r.i("id", 0)));
        get("information/study/infobook", r -> page(where("studyBook", row ->
                (r.i("id", 0) == 0 || row.get("storeId").getAsInt() == r.i("id", 0)) && row.get("title").getAsString().contains(r.p("title"))),
                r.i("page", 1), r.i("size", 10)));
        get("information/study/book", r -> {
            List<JsonElement> books = new ArrayList<>();
            table("studyBook").forEach(books::add);
            books.sort(Comparator.comparingInt((JsonElement b) -> b.getAsJsonObject().get("reads").getAsInt()).reversed());
            JsonArray hot = new JsonArray();
            books.stream().limit(6).forEach(hot::add);
            return hot;
        });
        get("push/push/bookstore", r -> {
            if (find("page", "name", "ebook") == null) throw new Fail("电子书屋暂未开放");
            return url("page/ebook");
        });
        get("skill/profession/pull", r -> table("studyProfession"));
        get("integral/integral/ranking", r -> ranking());
        get("skill/questions/dimUp", r -> page(where("studyQuestion", "profession", r.p("profession")), r.i("page", 1), r.i("size", 10)));
        post("skill/userQuestions/add", StudyRoutes::answer);
        videos("skill/video", "studyVideo");
        videos("information/video", "studyDownload");
        get("information/tbExample/pageView", r -> {
            JsonObject row = find("tbExample", r.i("id", 0));
            row.addProperty("browse", row.get("browse").getAsInt() + 1);
            return row.get("browse");
        });
        get("information/tbExample/addFocus", r -> {
            int userId = r.i("userId", 0);
            JsonObject kept = null;
            for (JsonElement e : where("focus", "userId", String.valueOf(userId))) {
                JsonObject f = e.getAsJsonObject();
                if (r.p("typeId").equals(f.get("typeId").getAsString()) && r.p("classifyId").equals(f.get("classifyId").getAsString())) kept = f;
            }
            if (kept != null) {
                delete("focus", kept.get("id").getAsInt());
                return new Said("已取消关注", "0");
            }
            JsonObject topic = find("newsTopic", "classifyId", r.p("classifyId"));
            if (topic == null) throw new Fail("栏目不存在");
            insert("focus", obj("userId", userId, "typeId", r.p("typeId"), "classifyId", r.p("classifyId"), "name", topic.get("name"), "content", topic.get("content")));
            return new Said("关注成功", "1");
        });
    }

    /** Users by the sum of their points, most first. */
    private static JsonArray ranking() {
        Map<Integer, Double> sums = new LinkedHashMap<>();
        for (JsonElement e : table("score")) {
            JsonObject s = e.getAsJsonObject();
            sums.merge(s.get("userId").getAsInt(), s.get("integral").getAsDouble(), Double::sum);
        }
        JsonArray out = new JsonArray();
        sums.entrySet().stream().sorted(Map.Entry.<Integer, Double>comparingByValue().reversed()).forEach(s -> {
            JsonObject user = find("user", s.getKey());
            if (user != null) out.add(obj("nickname", user.get("nickname").getAsString(), "avatar", user.get("avatar").getAsString(), "integral", s.getValue()));
        });
        return out;
    }

    /** Keeps a user's answer; the first right answer to a question earns its points. Answers the points given ("0": none). */
    private static Object answer(Req r) {
        JsonObject a = r.json();
        int userId = a.has("userId") ? a.get("userId").getAsInt() : 0;
        if (userId == 0) throw new Fail("请先登录");
        JsonObject q = find("studyQuestion", a.get("id").getAsInt());
        String given = a.has("userAnswer") ? a.get("userAnswer").getAsString() : "";
        boolean right = q.get("answer").getAsString().equals(given);
        boolean earned = !where("studyAnswer", row -> row.get("userId").getAsInt() == userId
                && row.get("questionId").equals(q.get("id")) && row.get("right").getAsBoolean()).isEmpty();
        insert("studyAnswer", obj("userId", userId, "questionId", q.get("id"), "userAnswer", given, "right", right));
        if (right && !earned) {
            insert("score", obj("userId", userId, "integralName", "答题：" + q.get("title").getAsString(), "integral", q.get("integral").getAsString(),
                    "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        return right && !earned ? q.get("integral").getAsString() : "0";
    }

    /** A video list under that path: all videos, the user's collected ones, and likes and collects that toggle. */
    private static void videos(String path, String table) {
        post(path + "/page/condition/json", r -> page(marked(table, where(table, row -> true), r.i("userId", 0)), r.i("page", 1), r.i("size", 10)));
        post(path + "/collected", r -> page(marked(table, where(table, row -> isMarked(table, row.get("id").getAsInt(), r.i("userId", 0), "collect")), r.i("userId", 0)),
                r.i("page", 1), r.i("size", 10)));
        post(path + "/clickCollect", r -> toggle(table, r.i("videoId", 0), r.i("userId", 0), "collect") ? 1 : 0);
        post(path + "/clickLike", r -> {
            toggle(table, r.i("videoId", 0), r.i("userId", 0), "like");
            return count(table, r.i("videoId", 0));
        });
    }

    /** The rows, pinned ones first, each with its like count and this user's likeStatus and collect. */
    private static JsonArray marked(String table, JsonArray rows, int userId) {
        JsonArray out = new JsonArray();
        for (int stick = 1; stick >= 0; stick--) {
            for (JsonElement e : rows) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                int id = v.get("id").getAsInt();
                if (Math.min(v.get("stick").getAsInt(), 1) != stick) continue;
                v.addProperty("likeCount", count(table, id));
                v.addProperty("likeStatus", isMarked(table, id, userId, "like") ? 1 : 0);
                v.addProperty("collect", isMarked(table, id, userId, "collect") ? 1 : 0);
                out.add(v);
            }
        }
        return out;
    }

    private static JsonArray marks(String table, int videoId, int userId, String mark) {
        return where("studyVideoMark", m -> m.get("list").getAsString().equals(table) && m.get("videoId").getAsInt() == videoId
                && (userId == 0 || m.get("userId").getAsInt() == userId) && m.get("mark").getAsString().equals(mark));
    }

    private static boolean isMarked(String table, int videoId, int userId, String mark) {
        return userId != 0 && !marks(table, videoId, userId, mark).isEmpty();
    }

    private static int count(String table, int videoId) {
        return marks(table, videoId, 0, "like").size();
    }

    /** Adds the user's mark on the video, or takes it away; true when it is there afterwards. */
    private static boolean toggle(String table, int videoId, int userId, String mark) {
        if (userId == 0) throw new Fail("请先登录");
        JsonArray kept = marks(table, videoId, userId, mark);
        if (!kept.isEmpty()) return !delete("studyVideoMark", kept.get(0).getAsJsonObject().get("id").getAsInt());
        insert("studyVideoMark", obj("list", table, "videoId", videoId, "userId", userId, "mark", mark));
        return true;
    }
}
