// Stand-in for the app's server: phone login with SMS codes or a carrier's one-key token, and WeChat's sign-in service (code for openid).
package server;

import static server.StandInServer.*;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LoginRoutes {
    /** The AES key and IV the app encrypts the phone with (utils/EncryptUtil). */
    private static final String KEY = "YOUR_AES_KEY_16B", IV = "1357924680qwerty";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        get("user/auser/shopCode", LoginRoutes::sendCode);
        post("user/auser/addAuser1", LoginRoutes::login);
        get("wx/sns/oauth2/access_token", LoginRoutes::weChatOpenId);
        get("user/IntegratingCloud/android", LoginRoutes::oneKeyLogin);
    }

    /** Keeps a new six-digit code for the phone (sent by SMS, which here means kept in table smsCode). */
    private static Object sendCode(Req r) throws Exception {
        String phone;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"), new IvParameterSpec(IV.getBytes()));
            phone = new String(cipher.doFinal(Base64.getDecoder().decode(r.p("userPhone"))), "utf-8");
        } catch (Exception e) {
            throw new Fail("手机号无效");
        }
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号无效");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject kept = find("smsCode", "phone", phone);
        if (kept == null) insert("smsCode", obj("phone", phone, "code", code));
        else kept.addProperty("code", code);
        return new Said("验证码已发送", "");
    }

    /** Logs in with the code last sent to the phone; the first login creates the user. */
    private static Object login(Req r) {
        String phone = r.p("phone");
        JsonObject kept = find("smsCode", "phone", phone);
        if (kept == null || !kept.get("code").getAsString().equals(r.p("mobile_code"))) throw new Fail("验证码错误");
        delete("smsCode", kept.get("id").getAsInt());
        return new Said("登录成功", userOf(phone));
    }

    /** Logs in with the carrier's token for the phone's number (the carrier's stand-in encodes the number in it). */
    private static Object oneKeyLogin(Req r) {
        String said;
        try {
            said = new String(Base64.getDecoder().decode(r.p("token")), "utf-8");
        } catch (Exception e) {
            throw new Fail("一键登录失败，请使用其他方式登录");
        }
        if (!said.matches("onekey:1\\d{10}")) throw new Fail("一键登录失败，请使用其他方式登录");
        return new Said("登录成功", userOf(said.substring(7)));
    }

    /** The user with this phone; the first login creates it. */
    private static JsonObject userOf(String phone) {
        JsonObject user = find("user", "phone", phone);
        if (user == null) {
            user = insert("user", obj("nickname", "职工" + phone.substring(7), "avatar", url("img/avatar-" + phone.substring(7) + ".png"),
                    "phone", phone, "ismember", "0", "service", "0393-12351"));
        }
        return user;
    }

    /** WeChat's answer to a sign-in code: the user's openid for this app. */
    private static Object weChatOpenId(Req r) {
        if (r.p("code").isEmpty()) return raw(obj("errcode", 40029, "errmsg", "invalid code"));
        // WeChat's endpoint checks appid and secret and refuses an unknown or reused code. This
        // stub ignores them and accepts any non-empty code again and again, with the same code
        // always giving the same openid.
        return raw(obj("access_token", "at-" + r.p("code"), "expires_in", 7200, "openid", "o" + Integer.toHexString(r.p("code").hashCode())));
    }
}
