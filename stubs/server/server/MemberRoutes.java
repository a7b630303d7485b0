// Stand-in server routes for member cards, the membership lookup and the union OA's SOAP user check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.*;

/**
 * Tables: vipCard (a user's cards: userId, name, number, url = the member link its code carries),
 * member (union members: userId, title = real name, card = ID card number) and oaUser (the OA's
 * accounts: loginName, password as lower-case MD5).
 */
final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register() {
        get("skill/qrcode/cards", r -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : where("vipCard", "userId", String.valueOf(r.i("userId", 0)))) cards.add(card(e.getAsJsonObject()));
            return cards;
        });
        get("skill/qrcode/getInfo", r -> {
            JsonObject row = find("vipCard", "url", r.p("url"));
            if (row == null) throw new Fail("未找到该会员卡");
            return card(row).toString();
        });
        get("union/member/getMember", MemberRoutes::member);
        post("oa/sys/webservice/sysOrgWebServiceCheckUser", MemberRoutes::checkUser);
    }

    /** The card row with its holder's name from the user's row. */
    private static JsonObject card(JsonObject row) {
        JsonObject card = row.deepCopy();
        JsonObject user = find("user", row.get("userId").getAsInt());
        card.addProperty("holder", user == null ? "" : user.get("nickname").getAsString());
        return card;
    }

    /** The member with that ID card and name: the name, the user's avatar and the sum of their score. */
    private static Object member(StandInServer.Req r) {
        JsonObject row = null;
        for (JsonElement e : where("member", "card", r.p("card").toUpperCase())) {
            if (e.getAsJsonObject().get("title").getAsString().equals(r.p("title"))) row = e.getAsJsonObject();
        }
        if (row == null) throw new Fail("未查询到会员信息，请核对姓名和身份证号");
        String userId = row.get("userId").getAsString();
        JsonObject user = find("user", "id", userId);
        double integral = 0;
        for (JsonElement e : where("score", "userId", userId)) integral += e.getAsJsonObject().get("integral").getAsDouble();
        return obj("nickname", row.get("title").getAsString(), "avatar", user == null ? null : user.get("avatar").getAsString(), "integral", integral);
    }

    /** checkUser(arg0 = login name, arg1 = password MD5): return 1 for a known account with that password, else 0. */
    private static Object checkUser(StandInServer.Req r) {
        JsonObject account = find("oaUser", "loginName", unescape(arg(r.text, "arg0")));
        String ok = account != null && account.get("password").getAsString().equals(arg(r.text, "arg1")) ? "1" : "0";
        String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<checkUserResponse><return>" + ok + "</return></checkUserResponse></soap:Body></soap:Envelope>";
        return new Raw("text/xml; charset=utf-8", xml.getBytes(UTF_8));
    }

    private static String arg(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
