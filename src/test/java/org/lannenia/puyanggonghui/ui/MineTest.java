/*
 * Checks the mine tab of MainActivity under Robolectric: logged out, every entry leads to login;
 * logged in, the header, badges and score come from the test server and each entry opens its
 * screen, Flutter page, dialer or scanner. openMine builds MainActivity into the main field and
 * switches to the third tab; tap clicks a view, runs the main looper and takes the next started
 * intent, and screen and flutter turn that intent into text the tests compare. The intent is taken
 * from the application shadow's queue, so each tap takes one queued launch in order. The last test
 * drives one-key login, whose carrier number tearDown clears.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yuxiaor.flutter.g_faraday.FlutterPage;

import java.util.HashMap;
import java.util.Map;

import onekey.OneKeyLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mine tab of MainActivity: its login gate, header, badges, and where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set by openMine; tap and screen read views from it, so openMine must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.startServer();
    }

    @After
    public void tearDown() {
        // Clears the carrier number the one-key login test sets, so it does not carry into the
        // next test.
        OneKeyLogin.INSTANCE.setPhoneNumber(null);
    }

    /** Opens the app's main screen and its mine tab. */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.tabBar);
        tabs.getChildAt(2).performClick();
        // Runs queued main-thread work so the tab switch and its first updates are done before a
        // test clicks.
        ShadowLooper.idleMainLooper();
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Gives null when the click started nothing, as for refusals shown only as toasts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String screen(int id) {
        Intent next = tap(id);
        // For example an intent for .ui.LoginActivity gives LoginActivity; null passes through
        // when nothing started.
        return next == null ? null : next.getComponent().getShortClassName().replace(".ui.", "");
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        openMine();
        assertEquals("请登录", ((TextView) main.findViewById(R.id.tvLogin)).getText().toString());
        int[] entries = {R.id.btnGoToSigin, R.id.tvAllOrder, R.id.ivHeader, R.id.tvAddress, R.id.tvFeedBack, R.id.tvLogin,
                R.id.tvSetting, R.id.tvCollection, R.id.tvCoupon, R.id.tvComplateInfo, R.id.tvFollow, R.id.layWaitPayCount,
                R.id.layComplate, R.id.tvUs, R.id.layCard, R.id.layServerCode, R.id.layMember, R.id.layScan};
        // The resource entry name is the assertion message, so a failure names the entry that did
        // not lead to login.
        for (int id : entries) assertEquals(main.getResources().getResourceEntryName(id), "LoginActivity", screen(id));
    }

    @Test
    public void loggedInTheHeaderBadgesAndScoreComeFromTheServer() {
        // Logs in as user 1, a member, with the name put in SPUtils as well as on the login user.
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
        SPUtils.getInstance().put(Constant.USER_NAME, "张师傅");
        openMine();
        // The wait-pay badge turning visible marks the counts as loaded; then wait-pay shows 2,
        // wait-sign and completed show 1, and the wait-pass badge stays hidden.
        Host.await(() -> main.findViewById(R.id.tvWaitPayCount).getVisibility() == View.VISIBLE);
        assertEquals("张师傅", ((TextView) main.findViewById(R.id.tvLogin)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tvWaitPayCount)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvWaitPassCount).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvWaitSignCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvComplate)).getText().toString());
        // The sign-in button text and a positive App score are awaited separately from the badges.
        Host.await(() -> "去签到".equals(((TextView) main.findViewById(R.id.btnGoToSigin)).getText().toString()) && App.Companion.getScore() > 0);
    }

    @Test
    public void loggedInEntriesOpenTheirScreensAndFlutterPages() {
        // User 2 is not a member, which the complete-info and member checks below depend on.
        Host.logIn(new LoginBean(2, "李会员", null, "13903930002", "0", ""));
        openMine();
        assertEquals("SiginActivity", screen(R.id.btnGoToSigin));
        assertEquals("UserInfoActivity", screen(R.id.ivHeader));
        assertEquals("SettingActivity", screen(R.id.tvSetting));
        assertEquals("OnlineServiceActivity", screen(R.id.tvUs));
        assertEquals("FollowTagActivity", screen(R.id.tvFollow));
        assertEquals("VipCardActivity", screen(R.id.layCard));
        assertEquals("VipCardPackActivity", screen(R.id.layServerCode));
        Intent address = tap(R.id.tvAddress);
        // The address entry carries code 1 and the feedback entry carries from "0" as extras.
        assertEquals(1, address.getIntExtra("code", 0));
        Intent feedback = tap(R.id.tvFeedBack);
        assertEquals("0", feedback.getStringExtra("from"));

        // The expected text is route name, a space and the arguments map; user 2's id goes into
        // the collection and order routes, and the order list opens at index 3.
        assertEquals(route(Constant.nativeMineCouponUrl, new HashMap<>()), flutter(R.id.tvCoupon));
        assertEquals(route(Constant.MYCOLLECTIONLIST, Map.of("userId", 2)), flutter(R.id.tvCollection));
        assertEquals(route(Constant.WODE_DINGDAN_LIEBIAO_URL, Map.of("userId", 2, "initalIndex", 3)), flutter(R.id.layWaitSignCount));
        assertEquals(route(Constant.HUIYUANRENZHENGURL, new HashMap<>()), flutter(R.id.layMember));

        // As a non-member, complete-info starts nothing and toasts instead.
        assertNull(tap(R.id.tvComplateInfo));
        assertEquals("您还不是工会会员", ShadowToast.getTextOfLatestToast());
        // Marking App's login user as a member is enough for the next tap to open BrowserActivity.
        App.Companion.getLoginUser().setIsmember("1");
        assertEquals("BrowserActivity", screen(R.id.tvComplateInfo));
        String page = (String) App.Companion.takeArgs("url");
        // The page URL is the contact-way base with the member's phone appended, and the server's
        // page at it shows that phone.
        assertEquals(Constant.INSTANCE.getURL_CONTACTWAY() + "13903930002", page);
        assertTrue(Host.fetch(page).contains("会员手机号：13903930002"));
        // Once a member, the member entry toasts that certification is done instead of opening a
        // page.
        assertNull(tap(R.id.layMember));
        assertEquals("您已认证通过，无需再次认证", ShadowToast.getTextOfLatestToast());
    }

    private static String route(String name, Map<String, ?> args) {
        // Copying into a HashMap gives the {key=value} form of HashMap.toString, to compare with
        // the argument text flutter reads from the intent.
        return name + " " + new HashMap<>(args);
    }

    private String flutter(int id) {
        Intent page = tap(id);
        // Each Flutter entry must target FlutterPage, with a route extra and a serializable
        // arguments extra.
        assertEquals(FlutterPage.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra(FlutterPage.ROUTE) + " " + page.getSerializableExtra(FlutterPage.ARGUMENTS);
    }

    @Test
    public void theServiceButtonDialsTheServicePhone() {
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
        openMine();
        View service = null;
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The service button is found inside MineFragment's view by an id equal to a drawable
            // resource.
            if (tab instanceof MineFragment) service = tab.requireView().findViewById(R.drawable.icon_server);
        }
        View finalService = service;
        // The click is repeated inside the wait because the phone loads later and an earlier click
        // starts nothing; only a dial intent to the service number ends the wait.
        Host.await(() -> {
            finalService.performClick();
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return dial != null && "tel:0393-8991234".equals(dial.getDataString());
        });
    }

    @Test
    public void theScanEntryAsksForTheCameraThenOpensTheScanner() {
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
        openMine();
        // Without the camera permission, the first tap starts the permission request intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(R.id.layScan).getAction());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CAMERA);
        // Grants the permission and hands the result, with request code 10, straight to the
        // activity, which then starts the scanner.
        main.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(ScanActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneKeyLoginWithTheCarriersNumberLogsIn() {
        // A carrier number set before the screen opens makes the one-key login dialog appear.
        OneKeyLogin.INSTANCE.setPhoneNumber("13700001111");
        openMine();
        AlertDialog page = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the dialog logs in, and a saved token shows the login has finished.
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> !SPUtils.getInstance().getString("user_token").isEmpty());
        assertEquals("13700001111", App.Companion.getLoginUser().getPhone());
        // After login, MainActivity is started again.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
