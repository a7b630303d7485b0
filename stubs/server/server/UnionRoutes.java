package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static server.StandInServer.Fail;
import static server.StandInServer.Raw;
import static server.StandInServer.Req;
import static server.StandInServer.Said;
import static server.StandInServer.delete;
import static server.StandInServer.find;
import static server.StandInServer.get;
import static server.StandInServer.insert;
import static server.StandInServer.obj;
import static server.StandInServer.page;
import static server.StandInServer.post;
import static server.StandInServer.table;
import static server.StandInServer.update;
import static server.StandInServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Union services. Tables: association (news, activities and culture venues, by type "1", "2", "3"),
 * siteUser (sign-ups: activityId, userId), legalAid (cases with the union's reply), county (county
 * unions), tradeUnion (unions to join), memberInformation (applications to join), member (shared
 * with MemberRoutes: binding sets its userId), innovate (studios: userId, audit 0 under review, 1
 * approved, 2 refused), projectPatent (a studio's projects) and upload (files sent, kept as base64).
 */
final class UnionRoutes {
    private UnionRoutes() {
    }

    static void register() {
        get("information/association/associationAllPaging", r -> page(where("association", "type", r.p("type")), r.i("page", 1), r.i("size", 10)));
        get("information/association/particularsInfo", r -> {
            JsonObject row = row("association", r.i("id", 0));
            row.addProperty("browse", row.get("browse").getAsInt() + 1);
            return row;
        });
        get("information/association/activityInfo", UnionRoutes::activity);
        get("information/association/addSiteUser", UnionRoutes::signUp);
        get("information/association/addSiteUserCancel", UnionRoutes::cancel);
        get("information/association/siteInfo", r -> row("association", r.i("id", 0)));
        get("feedback/legalAid/LegalAidList", r -> page(table("legalAid"), r.i("page", 1), r.i("size", 10)));
        get("feedback/legalAid/AppGetLegalAid", r -> row("legalAid", r.i("id", 0)));
        get("user/adminXianQu/appXianQuXiala", r -> table("county"));
        get("union/union/getUnion", r -> where("tradeUnion", row -> row.get("unionName").getAsString().contains(r.p("unionName"))));
        get("union/member/updMember", UnionRoutes::bind);
        post("union/memberinformation/addMemberInformation", UnionRoutes::apply);
        get("information/innovate/myStudio", r -> {
            JsonObject row = find("innovate", "userId", r.i("userId", 0));
            if (row == null) throw new Fail("未创建工作室");
            return row;
        });
        post("information/innovate/findPage", r -> page(where("innovate", row -> row.get("audit").getAsInt() == 1
                && row.get("studioName").getAsString().contains(r.p("studioName"))), r.i("page", 1), r.i("size", 10)));
        get("information/innovate/detail", r -> row("innovate", r.i("id", 0)));
        post("information/innovate/add", UnionRoutes::createStudio);
        get("information/ProjectPatent/findAllPaging", r -> page(where("projectPatent", row -> row.get("innovateId").getAsInt() == r.i("innovateId", 0)
                && row.get("title").getAsString().contains(r.p("title"))), r.i("page", 1), r.i("size", 10)));
        get("information/ProjectPatent/info", r -> row("projectPatent", r.i("id", 0)));
        post("information/ProjectPatent/add", r -> {
            if (find("innovate", r.i("innovateId", 0)) == null) throw new Fail("工作室不存在");
            JsonObject row = obj("innovateId", r.i("innovateId", 0), "title", r.p("title"), "introduce", r.p("introduce"), "img", r.p("img"),
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return insert("projectPatent", row).get("id");
        });
        post("skill/img/img/{multipartFile}/{src}", UnionRoutes::upload);
        get("upload/{id}", r -> {
            JsonObject row = row("upload", r.i("id", 0));
            return new Raw(row.get("type").getAsString(), Base64.getDecoder().decode(row.get("data").getAsString()));
        });
    }

    private static JsonObject row(String table, int id) {
        JsonObject row = find(table, id);
        if (row == null) throw new Fail("记录不存在");
        return row;
    }

    /** The user's sign-up to the activity, or null. */
    private static JsonObject signUpOf(String activityId, int userId) {
        for (JsonElement e : where("siteUser", "activityId", activityId)) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The activity with the number signed up, and signUp 1 when this user is one of them. */
    private static Object activity(Req r) {
        JsonObject row = row("association", r.i("id", 0)).deepCopy();
        row.addProperty("count", where("siteUser", "activityId", r.p("id")).size());
        row.addProperty("signUp", signUpOf(r.p("id"), r.i("userId", 0)) == null ? 0 : 1);
        return row;
    }

    private static Object signUp(Req r) {
        row("association", r.i("SiteActivityId", 0));
        if (r.i("userId", 0) <= 0) throw new Fail("请先登录");
        if (signUpOf(r.p("SiteActivityId"), r.i("userId", 0)) != null) throw new Fail("您已报名该活动");
        insert("siteUser", obj("activityId", r.i("SiteActivityId", 0), "userId", r.i("userId", 0)));
        return new Said("报名成功", null);
    }

    private static Object cancel(Req r) {
        JsonObject row = signUpOf(r.p("SiteActivityId"), r.i("userId", 0));
        if (row == null) throw new Fail("您未报名该活动");
        delete("siteUser", row.get("id").getAsInt());
        return new Said("取消成功", null);
    }

    /** Binds the member of that name and ID card to the user, who is then a member. */
    private static Object bind(Req r) {
        JsonObject member = null;
        for (JsonElement e : where("member", "card", r.p("card").toUpperCase())) {
            if (e.getAsJsonObject().get("title").getAsString().equals(r.p("title"))) member = e.getAsJsonObject();
        }
        if (member == null) throw new Fail("未查询到会员信息，请核对姓名和身份证号");
        int userId = r.i("userId", 0), bound = member.get("userId").getAsInt();
        if (bound != 0 && bound != userId) throw new Fail("该会员已绑定其他账号");
        member.addProperty("userId", userId);
        update("user", userId, obj("ismember", "1"));
        return new Said("绑定成功", null);
    }

    private static Object apply(Req r) {
        JsonObject in = r.json().deepCopy();
        if (r.p("name").isEmpty() || find("tradeUnion", r.i("unionId", 0)) == null) throw new Fail("请填写所有内容");
        in.addProperty("state", 0);
        insert("memberInformation", in);
        return new Said("提交成功，请等待工会审核", null);
    }

    /** Creates the user's studio, or resubmits the one they have: either way it is under review again. */
    private static Object createStudio(Req r) {
        JsonObject studio = r.json().deepCopy();
        studio.addProperty("userId", r.i("userId", 0));
        studio.addProperty("audit", 0);
        studio.add("unauditReason", JsonNull.INSTANCE);
        JsonObject mine = find("innovate", "userId", r.i("userId", 0));
        if (mine == null) return insert("innovate", studio).get("id");
        if (mine.get("audit").getAsInt() == 1) throw new Fail("工作室已通过审核");
        return update("innovate", mine.get("id").getAsInt(), studio).get("id");
    }

    /** Each file part of the multipart body is stored; the answer lists their addresses. */
    private static Object upload(Req r) {
        String body = new String(r.bytes, ISO_8859_1);
        String delimiter = body.substring(0, body.indexOf("\r\n"));
        JsonArray urls = new JsonArray();
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.contains("filename=")) continue;
            String headers = part.substring(0, head), data = part.substring(head + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String type = headers.replaceAll("(?s).*Content-Type: ([^\r\n]*).*", "$1");
            JsonObject row = insert("upload", obj("name", name, "type", type,
                    "data", Base64.getEncoder().encodeToString(data.getBytes(ISO_8859_1))));
            urls.add(StandInServer.url("upload/" + row.get("id").getAsInt()));
        }
        if (urls.size() == 0) throw new Fail("请选择文件");
        return urls;
    }
}
