package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Year;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Model workers and volunteer teams, opened from the services hub. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    /**
     * Runs before every test: the server must be up before the login. The user logged in here is
     * the one the team tests see as captain, and a test may log in someone else afterwards.
     */
    @Before
    public void setUp() {
        Host.startServer();
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    /**
     * Looks up the activity class registered under key in the services hub's screen map and builds
     * it through create, start and resume. The cast is unchecked, so a key mapped to a different
     * class fails only where the caller assigns the result. WaiXieTest and WelfareTest reuse this
     * helper.
     */
    static <T extends Activity> T open(String key) {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) ServiceFragment.Companion.getScreens().get(key);
        return Robolectric.buildActivity(cls).setup().get();
    }

    @Test
    public void modelWorkersByYear() {
        int year = Year.now().getValue();
        // Records 1 and 2 get this year's time and record 3 gets last year's, so choosing a
        // different year on the left shows a different set of workers on the right.
        for (int id = 1; id <= 3; id++) StandInServer.find("laomo", id).addProperty("time", String.valueOf(id < 3 ? year : year - 1));
        LaoMoActivity laomo = open("laomo");
        RecyclerView left = laomo.findViewById(R.id.rvLeft), right = laomo.findViewById(R.id.rvRight);
        Host.await(() -> Host.texts(right).contains("王建国"));
        // The second visible text of the right list is the honours line of the first current-year
        // worker.
        assertEquals("国级劳模，省级五一劳动奖章", Host.texts(right).get(1));
        // The result is discarded; the call comes before getChildAt(1), which needs the left list
        // to have rows.
        Host.texts(left);
        // Selecting the second year entry reloads the right list with only last year's worker.
        left.getChildAt(1).performClick();
        Host.await(() -> Host.texts(right).contains("陈志强"));
        assertFalse(Host.texts(right).contains("王建国"));
        assertTrue(Host.texts(right).contains("中原大工匠，市级劳模"));
    }

    @Test
    public void aTeamsActivityTakesACommentAndALike() {
        ZhiYuanDuiActivity teams = open("volunteer");
        RecyclerView list = teams.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("蓝天志愿服务队"));
        ((EditText) teams.findViewById(R.id.etCaptain)).setText("孙丽");
        // A captain filter narrows the list to the one team led by that name; clearing the field
        // and searching again brings back the full list.
        teams.findViewById(R.id.tvSearch).performClick();
        Host.await(() -> Host.texts(list).equals(java.util.List.of("绿荫环保志愿队", "队长：孙丽　队员：1人")));
        ((EditText) teams.findViewById(R.id.etCaptain)).setText("");
        teams.findViewById(R.id.tvSearch).performClick();
        Host.await(() -> Host.texts(list).get(0).equals("蓝天志愿服务队"));
        list.getChildAt(0).performClick();

        ZhiYuanDuiDetailActivity team = Host.next(ZhiYuanDuiDetailActivity.class);
        RecyclerView acts = team.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(acts).contains("重阳节敬老院慰问"));
        // The captain line shows the logged-in user's name, and the team has two members.
        assertEquals("队长：张师傅　队员：2人", Host.text(team, R.id.tvCaptain));
        acts.getChildAt(1).performClick();

        LaoMoActiveDetailActivity act = Host.next(LaoMoActiveDetailActivity.class);
        RecyclerView comments = act.findViewById(R.id.mRecyclerView);
        // Waits for the comments and the like count together, since they can arrive separately.
        // Once the detail has opened, the activity's read count on the server is 13.
        Host.await(() -> Host.texts(comments).contains("老人们很开心！") && Host.text(act, R.id.tvPraiseCount).equals("3"));
        assertEquals(13, StandInServer.find("zyActivity", 1).get("readCount").getAsInt());
        // An empty comment is refused with a toast; only the next send, with text, adds a comment
        // and brings the server count to 2.
        act.findViewById(R.id.tvSend).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.etComment)).setText("辛苦了");
        act.findViewById(R.id.tvSend).performClick();
        Host.await(() -> Host.texts(comments).contains("辛苦了"));
        assertEquals(2, StandInServer.find("zyActivity", 1).get("commentCount").getAsInt());

        act.findViewById(R.id.ivPraiseStatus).performClick();
        // The like count rises on screen at once, with no wait, while the server's like count and
        // its one zyLike row catch up asynchronously.
        assertEquals("4", Host.text(act, R.id.tvPraiseCount));
        Host.await(() -> StandInServer.find("zyActivity", 1).get("likeCount").getAsInt() == 4);
        assertEquals(1, StandInServer.table("zyLike").size());

        // With the server unavailable, failures are counted as new App-tagged log entries above
        // the baseline taken here. The like adds one, and reopening the detail with the same
        // intent adds three more.
        StandInServer.unavailable = true;
        int failed = ShadowLog.getLogsForTag("App").size();
        act.findViewById(R.id.ivPraiseStatus).performClick();
        Host.await(() -> ShadowLog.getLogsForTag("App").size() == failed + 1);
        Robolectric.buildActivity(LaoMoActiveDetailActivity.class, act.getIntent()).setup();
        Host.await(() -> ShadowLog.getLogsForTag("App").size() == failed + 4);
    }

    /**
     * Opens the teams screen and goes to the user's own team page, then waits until the page shows
     * the captain section and the team name, so callers start on a loaded page.
     */
    private static LaoMoMineActivity mine() {
        ZhiYuanDuiActivity teams = open("volunteer");
        teams.findViewById(R.string.laomo_mine).performClick();
        LaoMoMineActivity mine = Host.next(LaoMoMineActivity.class);
        Host.await(() -> mine.findViewById(R.id.layCaptain).getVisibility() == View.VISIBLE && Host.text(mine, R.id.tvTitle).equals("蓝天志愿服务队"));
        return mine;
    }

    @Test
    public void theCaptainCreatesAnActivityWithMembers() {
        LaoMoMineActivity mine = mine();
        assertEquals("个人荣誉值：10", Host.text(mine, R.id.tvScore));
        mine.findViewById(R.id.tvCreate).performClick();
        LaoMoActiveCreateActivity create = Host.next(LaoMoActiveCreateActivity.class);
        RecyclerView users = create.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(users).contains("赵志愿"));
        // Submit checks the title before the members: an empty form reports the missing title, and
        // once title and content are filled it reports the missing members.
        create.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etTitle)).setText("植树节义务植树");
        ((EditText) create.findViewById(R.id.etContent)).setText("在北郊公园种下五十棵树。");
        create.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择参与队员", ShadowToast.getTextOfLatestToast());
        // Ticking the second user row selects one member, and the server then stores the selected
        // id list as the string 3.
        users.getChildAt(1).findViewById(R.id.ivCheck).performClick();
        assertEquals("已选1人", Host.text(create, R.id.tvCount));
        create.findViewById(R.id.tvSubmit).performClick();
        // The create screen finishes on success, so waiting for isFinishing covers the
        // asynchronous submit.
        Host.await(create::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", StandInServer.find("zyActivity", "title", "植树节义务植树").get("userIds").getAsString());
    }

    @Test
    public void theCaptainApprovesARegistration() {
        mine().findViewById(R.id.tvShenPi).performClick();
        ShenPiActivity shenPi = Host.next(ShenPiActivity.class);
        RecyclerView list = shenPi.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("周末有空，愿意参加敬老活动"));
        list.getChildAt(0).performClick();
        // Tapping the first registration opens a confirm dialog. Its positive button approves the
        // registration, which empties the list to the placeholder and sets member 3's audit status
        // to 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> Host.texts(list).contains("暂无数据"));
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        assertEquals("1", StandInServer.find("zyMember", 3).get("auditStatus").getAsString());
    }

    @Test
    public void aUserWithoutATeamIsTold() {
        // Replaces setUp's login with a user who belongs to no team, so opening the own-team page
        // only shows a toast.
        Host.logIn(new LoginBean(2, "李会员", null, "13903930002", "0", ""));
        open("volunteer").findViewById(R.string.laomo_mine).performClick();
        Host.next(LaoMoMineActivity.class);
        Host.await(() -> ShadowToast.showedToast("您还没有加入志愿队"));
    }
}
