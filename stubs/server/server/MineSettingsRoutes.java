// Stand-in server routes for the mine tab's profile, sign-in and score, settings, online service and followed tags.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.*;

/**
 * Tables: user (the app's LoginBean rows), signin (userId, date), score (userId, integralName,
 * integral as text, createTime), appVersion (one row per terraceName), config (name "kefu" with a
 * JSON text "datum"; name "xiaochengxu", datum 1 when goods open in WeChat's mini program), focus (a user's followed tag: classifyId, typeId, group name, content = the
 * group's tags as JSON text) and tbExample (articles by classifyId and typeId, each with its news page; a list marks
 * the rows whose tag the user follows, isfocus "1").
 */
final class MineSettingsRoutes {
    /** The score a day's sign-in earns. */
    static final int SIGIN_SCORE = 5;

    private MineSettingsRoutes() {
    }

    static void register() {
        get("user/auser/getAuserById", r -> user(r.i("id", 0)));
        post("user/auser/UserInfo", MineSettingsRoutes::updateUser);
        get("user/auser/addUserRecord", r -> sigin(r.i("userId", 0)));
        get("user/auser/getUserRecord", r -> record(r.i("userId", 0)));
        get("integral/integral/getUserIntegral", r -> {
            JsonArray rows = where("score", "userId", String.valueOf(r.i("userId", 0)));
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            return page(newest, r.i("page", 1), r.i("size", 10));
        });
        get("push/push/appVersions", r -> {
            JsonObject row = find("appVersion", "terraceName", r.p("terraceName"));
            if (row == null) throw new Fail("暂无版本信息");
            return row;
        });
        get("push/config/getKefu", r -> {
            JsonObject row = find("config", "name", "kefu");
            if (row == null) throw new Fail("暂无客服信息");
            return row;
        });
        get("goods/appGoods/xiaochengxu", r -> {
            JsonObject row = find("config", "name", "xiaochengxu");
            return row == null ? 0 : row.get("datum").getAsInt();
        });
        get("user/focus/getFocus", r -> where("focus", "userId", String.valueOf(r.i("userId", 0))));
        get("information/tbExample/appFindAllPaging", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : where("tbExample", row -> matches(row, "classifyId", r.p("classifyId")) && matches(row, "typeId", r.p("typeId")))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                boolean followed = !where("focus", f -> f.get("userId").getAsInt() == r.i("userId", 0)
                        && f.get("classifyId").getAsString().equals(row.get("classifyId").getAsString()) && f.get("typeId").getAsString().equals(row.get("typeId").getAsString())).isEmpty();
                row.addProperty("isfocus", followed ? "1" : "0");
                rows.add(row);
            }
            return page(rows, r.i("page", 1), r.i("size", 10));
        });
    }

    /** An article as its news page: title, time and text. */
    static Object newsPage(StandInServer.Req r) {
        JsonObject row = find("tbExample", r.i("id", 0));
        if (row == null) throw new Fail("页面不存在");
        String title = row.get("title").getAsString();
        return new Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><p>" + row.get("createTime").getAsString() + "</p><p>" + row.get("subtitle").getAsString() + "</p></body></html>").getBytes(UTF_8));
    }

    private static JsonObject user(int id) {
        JsonObject row = find("user", id);
        if (row == null) throw new Fail("用户不存在");
        return row;
    }

    /** Takes the profile fields the app sends; the nickname may not be blank. */
    private static Object updateUser(StandInServer.Req r) {
        JsonObject body = r.json();
        user(body.has("id") ? body.get("id").getAsInt() : 0);
        if (body.has("nickname") && body.get("nickname").getAsString().trim().isEmpty()) throw new Fail("昵称不能为空");
        JsonObject changes = new JsonObject();
        for (String field : new String[]{"nickname", "avatar"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) changes.add(field, body.get(field));
        }
        update("user", body.get("id").getAsInt(), changes);
        return "修改成功";
    }

    /** Once a day: a sign-in row and a score row; a second sign-in the same day is refused. */
    private static Object sigin(int userId) {
        user(userId);
        String today = LocalDate.now().toString();
        if (!where("signin", row -> row.get("userId").getAsInt() == userId && today.equals(row.get("date").getAsString())).isEmpty()) {
            throw new Fail("今日已签到，明天再来吧");
        }
        insert("signin", obj("userId", userId, "date", today));
        insert("score", obj("userId", userId, "integralName", "每日签到", "integral", String.valueOf(SIGIN_SCORE),
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        return "签到成功";
    }

    /** [score, consecutive sign-in days up to today (or yesterday), 1 if signed in today]. */
    private static Object record(int userId) {
        int score = 0;
        for (JsonElement e : where("score", "userId", String.valueOf(userId))) score += Integer.parseInt(e.getAsJsonObject().get("integral").getAsString());
        Set<String> days = new HashSet<>();
        for (JsonElement e : where("signin", "userId", String.valueOf(userId))) days.add(e.getAsJsonObject().get("date").getAsString());
        LocalDate day = LocalDate.now();
        boolean today = days.contains(day.toString());
        if (!today) day = day.minusDays(1);
        int run = 0;
        while (days.contains(day.toString())) {
            run++;
            day = day.minusDays(1);
        }
        JsonArray out = new JsonArray();
        out.add((double) score);
        out.add((double) run);
        out.add(today ? 1.0 : 0.0);
        return out;
    }

    private static boolean matches(JsonObject row, String field, String value) {
        return value.isEmpty() || (row.has(field) && value.equals(row.get(field).getAsString()));
    }
}
