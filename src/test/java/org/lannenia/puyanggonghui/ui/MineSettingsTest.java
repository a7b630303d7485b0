/*
 * Exercises the mine tab's secondary screens under Robolectric with a test server and user 1
 * logged in: daily sign-in, profile editing, settings with app info, mailbox, logout and the
 * version check, the online service phone, and followed tags with their articles. Each test builds
 * its screen directly, acts by clicking views, and checks screen texts, toasts, App and SPUtils
 * state and the server tables. Some tests change server rows in place before a second load, so
 * what a screen shows depends on the row as it is at that moment.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The mine tab's profile, sign-in, settings, online service and followed-tag screens. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    @Before
    public void setUp() {
        Host.startServer();
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    @Test
    public void signInAddsScoreOnceADay() {
        // Score 10 and a zero-day streak are set on App before the screen is built, so the
        // starting texts are known.
        App.Companion.setScore(10);
        App.Companion.setDay(0);
        SiginActivity act = Robolectric.buildActivity(SiginActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        // The rules list is awaited before the score text is read.
        Host.await(() -> Host.texts(list).contains("积分商城兑换"));
        assertEquals("10积分", Host.text(act, R.id.tvScore));

        act.findViewById(R.id.btnSigin).performClick();
        // One sign-in adds 5, so 10 becomes 15; the streak becomes one day, the button turns to
        // signed-today and the list then contains the daily sign-in entry.
        Host.await(() -> Host.text(act, R.id.tvScore).equals("15积分") && Host.texts(list).contains("每日签到"));
        assertEquals("已连续签到1天", Host.text(act, R.id.tvDay));
        assertEquals("今日已签", Host.text(act, R.id.btnSigin));
        // The sign-in adds one signin row and leaves four rows in the score table.
        assertEquals(1, StandInServer.table("signin").size());
        assertEquals(4, StandInServer.table("score").size());

        // the rule: a second sign-in the same day is refused and earns nothing
        act.findViewById(R.id.btnSigin).performClick();
        Host.await(() -> "今日已签到，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused repeat, both the score table and App's score stay where the first
        // sign-in left them.
        assertEquals(4, StandInServer.table("score").size());
        assertEquals(15, App.Companion.getScore());
    }

    @Test
    public void profileSavedGoesToTheServerAndTheKeptLogin() {
        UserInfoActivity act = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText nickname = act.findViewById(R.id.etNickname);
        Host.await(() -> Host.text(act, R.id.tvPhone).contains("13903930001"));
        assertEquals("张师傅", nickname.getText().toString());

        // A nickname of a single space counts as empty and is refused with a toast, so blanks are
        // trimmed before the check.
        nickname.setText(" ");
        act.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        nickname.setText("王师傅");
        act.findViewById(R.id.btnSave).performClick();
        // Saving finishes the screen; the new name must then be on the server row, in App's login
        // user and in SPUtils.
        Host.await(act::isFinishing);
        assertEquals("王师傅", StandInServer.find("user", 1).get("nickname").getAsString());
        assertEquals("王师傅", App.Companion.getLoginUser().getNickname());
        assertEquals("王师傅", SPUtils.getInstance().getString(Constant.USER_NAME));
    }

    @Test
    public void settingsOpenAppInfoAndMailboxAndLogOut() {
        // The trade-user flag is set first so that logout clearing it can be seen.
        SPUtils.getInstance().put(Constant.ISTRADEUSER, "1");
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        act.findViewById(R.id.tvAppInfo).performClick();
        // started checks which activity was launched and builds it, and its top bar title confirms
        // the right screen opened.
        assertEquals(getString(R.string.title_appinfo), titleOf(started(AppInfoActivity.class)));
        act.findViewById(R.id.tvEmailBox).performClick();
        assertEquals(getString(R.string.title_email_box), titleOf(started(EmailBoxActivity.class)));

        // Logout finishes the screen, resets App's login user to id 0 and clears the trade-user
        // flag.
        act.findViewById(R.id.btnLogout).performClick();
        assertTrue(act.isFinishing());
        assertTrue(act.isNotLogin());
        assertEquals(0, App.Companion.getLoginUser().getId());
        assertEquals("", SPUtils.getInstance().getString(Constant.ISTRADEUSER));
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        act.findViewById(R.id.tvVersion).performClick();
        // With the server's android version row as seeded, the check reports up to date and shows
        // no dialog.
        Host.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The row is edited in place and the server's next answer reflects it, so version code 224
        // is taken as newer.
        JsonObject newer = StandInServer.find("appVersion", "terraceName", "android");
        newer.addProperty("versionCode", 224);
        newer.addProperty("versionNumber", "2.2.4");
        newer.addProperty("updateContent", "修复已知问题");
        act.findViewById(R.id.tvVersion).performClick();
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog title is built from the version number, and the message is the update text.
        assertEquals("更新最新版本V2.2.4", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void onlineServiceShowsAndCallsThePhone() {
        // no phone kept on the server yet
        JsonObject kefu = StandInServer.find("config", "name", "kefu");
        // The original datum is kept so it can be put back for the second half.
        String datum = kefu.get("datum").getAsString();
        // An empty JSON object as datum leaves no phone, so the screen shows the no-phone text and
        // the call button only toasts.
        kefu.addProperty("datum", "{}");
        OnlineServiceActivity none = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        Host.await(() -> Host.text(none, R.id.tvPhone).equals("暂无客服电话"));
        none.findViewById(R.id.btnCall).performClick();
        assertEquals("暂无客服电话，请稍后再试", ShadowToast.getTextOfLatestToast());

        kefu.addProperty("datum", datum);
        OnlineServiceActivity act = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        // With the datum restored the phone is shown, and the call button starts ACTION_DIAL with
        // a tel: URI of that number.
        Host.await(() -> Host.text(act, R.id.tvPhone).equals("0393-8991234"));
        act.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0393-8991234", dial.getData().toString());
    }

    @Test
    public void followedTagsListTheUsersTagsAndOpenTheirArticles() {
        ActivityController<FollowTagActivity> screen = Robolectric.buildActivity(FollowTagActivity.class).setup();
        FollowTagActivity act = screen.get();
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("工资支付"));
        // The user's two followed tags, in this order.
        assertEquals(List.of("工资支付", "劳动法规"), Host.texts(list));

        // Tapping the first tag opens FollowActivity, which lists only that tag's articles, so an
        // article of the other tag must be absent.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
        RecyclerView articles = follow.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(articles).contains("拖欠工资怎么办"));
        assertTrue(Host.texts(articles).contains("加班费的计算"));
        assertTrue(!Host.texts(articles).contains("试用期的约定"));

        // Deletes every focus row of user 1 by id, then pauses and resumes the same screen so it
        // reloads and shows the no-data text.
        for (JsonElement f : StandInServer.where("focus", "userId", "1")) StandInServer.delete("focus", f.getAsJsonObject().get("id").getAsInt());
        screen.pause().resume();
        Host.await(() -> Host.texts(list).equals(List.of("暂无数据")));
    }

    private Activity started(Class<? extends Activity> cls) {
        // Takes the next started intent, checks its target class and builds that activity from it
        // through setup.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String titleOf(Activity act) {
        // Reads the title text of the QMUI top bar.
        return ((QMUITopBarLayout) act.findViewById(R.id.topbar)).getTopBar().getTitleView().getText().toString();
    }

    private static String getString(int id) {
        // Titles are compared with the app's string resources rather than literal text.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
