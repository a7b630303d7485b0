/*
 * Tests the login screen against the local server, which issues SMS codes into its smsCode table.
 * askCode ticks the agreement, moves to the phone page and requests a code, then reads the issued
 * code back from the server so a test can submit it or a different one. A correct code finishes
 * the screen, starts MainActivity, stores the user's id as the token and sets the app's login
 * user. An empty or wrong code leaves the token empty. The agreement must be ticked before going
 * on, and its terms link opens the browser screen on the terms page.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13912345678";
    /**
     * Built fresh in setUp for every test.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Host.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so each test starts from a settled
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** Ticks the agreement, goes to the phone page and asks for a code; returns the code the server issued. */
    private String askCode() {
        login.findViewById(R.id.ivCheck).performClick();
        // With the agreement ticked, this button moves on to the phone page; the looper is then
        // idled so that page is in place before the phone is typed.
        login.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        login.findViewById(R.id.btnGetCode).performClick();
        ShadowLooper.idleMainLooper();
        Host.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the server's stored row, so the test never has to guess it.
        return StandInServer.find("smsCode", "phone", PHONE).get("code").getAsString();
    }

    private void enterCode(String code) {
        ((EditText) login.findViewById(R.id.etCode)).setText(code);
        login.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void theCodeTheServerSentLogsInAndKeepsTheUser() {
        enterCode(askCode());
        Host.await(() -> login.isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = StandInServer.find("user", "phone", PHONE);
        // The saved token is the new user's id as the server recorded it.
        assertEquals(user.get("id").getAsString(), SPUtils.getInstance().getString("user_token"));
        assertEquals(PHONE, App.Companion.getLoginUser().getPhone());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() {
        String code = askCode();
        enterCode("");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code is always one the server did not issue: if the issued code is 000000 the
        // test sends 111111, and otherwise it sends 000000.
        enterCode(code.equals("000000") ? "111111" : "000000");
        Host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused code stores no token, which reads back as an empty string.
        assertTrue(SPUtils.getInstance().getString("user_token").isEmpty());
    }

    @Test
    public void theAgreementMustBeTickedBeforeGoingOn() {
        login.findViewById(R.id.btnGoToHome).performClick();
        assertEquals("请先同意《服务条款》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // No activity is started while the agreement is unticked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.btnGoToHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theTermsLinkOpensTheTermsPageInTheBrowser() throws Exception {
        TextView agreement = login.findViewById(R.id.cbAgreement);
        Spanned text = (Spanned) agreement.getText();
        // The first clickable span is expected to cover the terms title.
        ClickableSpan terms = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《服务条款》", text.subSequence(text.getSpanStart(terms), text.getSpanEnd(terms)).toString());
        terms.onClick(agreement);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The browser screen is built from the intent the span started, as the system would build
        // it.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        // The WebView is searched for because it sits somewhere below the container.
        WebView web = webView(browser.findViewById(R.id.webContainer));
        String url = shadowOf(web).getLastLoadedUrl();
        // Host.fetch reads the page at the loaded URL, which must mention the terms.
        assertTrue(Host.fetch(url).contains("服务条款"));
        assertEquals("用户协议", browser.topbar.getTitleView().getText().toString());
    }

    private static WebView webView(View view) {
        // Depth-first search that returns the first WebView found, the given view included, or
        // null when the subtree has none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
