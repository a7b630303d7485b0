package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.lannenia.puyanggonghui.model.ServiceNews;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The study group of the services hub: bookstores and books, skill training, questions, videos, entrepreneurship. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    /**
     * The logged-in user for the tests that record answers, marks, follows or shares.
     */
    private static final LoginBean USER = new LoginBean(1, "张师傅", null, "13903930001", "1", "");


    /**
     * Searches depth first for the first RecyclerView under view, checking view itself before its
     * children in index order. It returns null when there is none, which lets the training test
     * wait until one appears.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView hit = list(((ViewGroup) view).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void bookstoreGroupsAndABookstoresDetail() {
        StudyActivity study = Host.hub("职工书屋", StudyActivity.class);
        ViewGroup top = study.findViewById(R.id.layGroup1), bottom = study.findViewById(R.id.layGroup2);
        Host.await(() -> top.getChildCount() == 2 && bottom.getChildCount() == 2);
        // Each bookstore card gives three texts (name, keeper and address), so two cards give six.
        assertEquals(List.of("市总工会职工书屋", "王老师", "人民路1号", "华龙区职工书屋", "王老师", "人民路2号"), Host.texts(top));
        assertEquals("河洛书苑·中原书房", Host.texts(bottom).get(0));

        top.getChildAt(0).performClick();
        BookStoreDetailActivity detail = Host.next(BookStoreDetailActivity.class);
        Host.await(() -> !Host.text(detail, R.id.tvContent).isEmpty());
        assertEquals("藏书3000册，免费开放。", Host.text(detail, R.id.tvContent));
        assertEquals("管理员：王老师  0393-4800001", Host.text(detail, R.id.tvDetail));
    }

    @Test
    public void aGroupsListPagesToItsEnd() {
        StudyActivity study = Host.hub("职工书屋", StudyActivity.class);
        study.findViewById(R.id.ivShowAll1).performClick();
        BookStoreListActivity all = Host.next(BookStoreListActivity.class);
        RecyclerView rows = all.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("没有更多了"));
        List<String> texts = Host.texts(rows);
        // Twelve rows of three texts plus the end-of-list footer give 12 * 3 + 1 = 37. Index 33 =
        // 11 * 3 is the twelfth row's first text, so all twelve rows were paged in before the
        // footer.
        assertEquals(12 * 3 + 1, texts.size());
        assertEquals("市直机关职工书屋", texts.get(33));
    }

    @Test
    public void searchByNameWithAHitAndWithNone() {
        StudyActivity study = Host.hub("职工书屋", StudyActivity.class);
        Host.await(() -> Host.find(study.topbar, "查找书籍") != null);
        Host.find(study.topbar, "查找书籍").performClick();
        BookStoreSearchActivity search = Host.next(BookStoreSearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.layHot);
        Host.await(() -> hot.getChildCount() == 6);
        assertEquals("平凡的世界", Host.texts(hot).get(0));

        search.findViewById(R.id.tvSearch).performClick();
        // An empty search box is refused with a toast before any query is made.
        assertEquals("请输入书名", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = search.findViewById(R.id.mRecyclerView);
        ((EditText) search.findViewById(R.id.search_edit)).setText("工匠");
        ((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the keyboard search action and the search button run the query. A hit shows the
        // book's title and author, and a miss shows the retry text.
        Host.await(() -> Host.texts(rows).contains("大国工匠"));
        assertEquals(List.of("大国工匠", "中央电视台"), Host.texts(rows));

        ((EditText) search.findViewById(R.id.search_edit)).setText("没有这本书");
        search.findViewById(R.id.tvSearch).performClick();
        Host.await(() -> Host.texts(rows).contains("没有找到相关书籍，点击重试"));
    }

    @Test
    public void trainingShowsTheRankingAndAllTags() {
        StudyActivity study = Host.hub("技能培训", StudyActivity.class);
        Host.await(() -> list(study.findViewById(R.id.coordinator)) != null);
        assertEquals(List.of("李会员", "20", "张师傅", "10"), Host.texts(list(study.findViewById(R.id.coordinator))));
        ViewGroup tags = study.findViewById(R.id.layTags);
        // The training page shows 12 tags, including the see-more tag tapped next, while the full
        // tag screen shows 13.
        assertEquals(12, tags.getChildCount());

        Host.find(tags, "查看更多").performClick();
        SkillTrainingTagsActivity all = Host.next(SkillTrainingTagsActivity.class);
        ViewGroup allTags = all.findViewById(R.id.layTags);
        Host.await(() -> allTags.getChildCount() == 13);
        Host.find(allTags, "焊工").performClick();
        QuestionActivity questions = Host.next(QuestionActivity.class);
        // Tapping a tag opens the questions for that tag; this one has a single question, shown as
        // 1/1.
        Host.await(() -> Host.find(questions.findViewById(R.id.layQuestion), "1/1  焊接时必须佩戴：") != null);
    }

    @Test
    public void answerAQuestionRightThenOneWrong() {
        QuestionActivity questions = Host.hub("理论提升", QuestionActivity.class);
        Host.await(() -> Host.find(questions.findViewById(R.id.layQuestion), "1/3  我国照明电路的电压是多少？") != null);
        Host.find(questions.findViewById(R.id.layQuestion), "B.220V").performClick();
        // Answering while logged out opens the login screen instead of grading the answer.
        Host.next(LoginActivity.class);

        Host.logIn(USER);
        Host.find(questions.findViewById(R.id.layQuestion), "B.220V").performClick();
        Host.await(() -> questions.findViewById(R.id.btnNext).isEnabled());
        assertEquals("回答正确，积分+15", Host.text(questions, R.id.tvResult));
        // The right answer adds a fourth score row worth 15 points.
        assertEquals("15", StandInServer.table("score").get(3).getAsJsonObject().get("integral").getAsString());

        questions.findViewById(R.id.btnNext).performClick();
        Host.await(() -> Host.find(questions.findViewById(R.id.layQuestion), "2/3  发现有人触电，首先应当：") != null);
        Host.find(questions.findViewById(R.id.layQuestion), "A.用手拉开").performClick();
        // The wrong answer is still stored as a second answer row and shows the right option, but
        // it adds no score row, so the table stays at 4.
        Host.await(() -> StandInServer.table("studyAnswer").size() == 2);
        assertEquals("回答错误，正确答案：B", Host.text(questions, R.id.tvResult));
        assertEquals(4, StandInServer.table("score").size());

        QuestionActivity again = Host.hub("理论提升", QuestionActivity.class);
        Host.await(() -> Host.find(again.findViewById(R.id.layQuestion), "B.220V") != null);
        Host.find(again.findViewById(R.id.layQuestion), "B.220V").performClick();
        Host.await(() -> again.findViewById(R.id.btnNext).isEnabled());
        // Answering the first question right again in a new screen shows no points and adds no
        // score row, so the points for it are not given twice.
        assertEquals("回答正确", Host.text(again, R.id.tvResult));
        assertEquals(4, StandInServer.table("score").size());
    }

    @Test
    public void likeAndCollectASkillVideo() {
        Host.logIn(USER);
        StudyActivity study = Host.hub("职工书屋", StudyActivity.class);
        ((ViewGroup) study.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        RecyclerView rows = study.getSupportFragmentManager().getFragments().get(2).requireView().findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("没有更多了"));
        // Each video row has six texts: title, time, like count, collect state, download state and
        // share. Two rows plus the footer make 13.
        assertEquals(List.of("焊接操作规范", "2024年03月02日 10:00", "0", "已收藏", "已下载", "分享",
                "安全用电基础", "2024年03月01日 08:30", "1", "收藏", "下载", "分享", "没有更多了"), Host.texts(rows));

        View second = rows.getChildAt(1);
        second.findViewById(R.id.ivLike).performClick();
        // Index 8 (6 + 2) is the second row's like count, which goes from 1 to 2; index 9 is that
        // row's collect state.
        Host.await(() -> Host.texts(rows).get(8).equals("2"));
        rows.getChildAt(1).findViewById(R.id.tvCollection).performClick();
        Host.await(() -> Host.texts(rows).get(9).equals("已收藏"));
        assertEquals(4, StandInServer.table("studyVideoMark").size());

        ((ViewGroup) study.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        // Tab 4 lists the collected videos: the one collected before comes first, then the one
        // just collected.
        RecyclerView mine = study.getSupportFragmentManager().getFragments().get(4).requireView().findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(mine).contains("安全用电基础"));
        assertEquals("焊接操作规范", Host.texts(mine).get(0));
    }

    @Test
    public void entrepreneurshipNewsOpensInTheBrowser() {
        Host.logIn(USER);
        JiqYeActivity jiuye = Host.hub("创业就业", JiqYeActivity.class);
        RecyclerView rows = jiuye.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("职工创业担保贷款申请指南"));
        rows.getChildAt(0).performClick();
        // Tapping a news row starts the next screen with from = 2 and the summary as extras. It
        // also puts the article address, the news H5 base plus the row's id and classifyId, into
        // the app's shared arguments.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("from", 0));
        assertEquals("符合条件的职工可申请最高20万元创业担保贷款。", next.getStringExtra("desc"));
        assertEquals(Constant.INSTANCE.getURL_NEWS_H5() + "id=4&classifyId=4", App.Companion.getArgs().get("url"));
        // The row's read count is raised to 31 on the list itself.
        assertTrue(Host.texts(rows).contains("31 阅读"));

        assertTrue(Host.fetch((String) App.Companion.getArgs().get("url")).contains("<h2>职工创业担保贷款申请指南</h2><p>2024-03-01 09:00:00</p>"));

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        // Opening the browser screen also raises the stored browse count to 31.
        Host.await(() -> StandInServer.find("tbExample", 4).get("browse").getAsInt() == 31);
        Host.find(browser.topbar, "关注").performClick();
        Host.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Host.find(browser.topbar, "已关注") == null);
        // Following adds the news tag to the followed tags, listed after the three already
        // followed.
        FollowTagActivity tags = Robolectric.buildActivity(FollowTagActivity.class).setup().get();
        Host.await(() -> Host.texts(tags.findViewById(R.id.mRecyclerView)).size() == 4);
        assertEquals(List.of("工资支付", "劳动法规", "就业服务", "创业就业"), Host.texts(tags.findViewById(R.id.mRecyclerView)));

        RecyclerView again = Host.hub("创业就业", JiqYeActivity.class).findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(again).contains("职工创业担保贷款申请指南"));
        again.getChildAt(0).performClick();
        BrowserActivity followed = Host.next(BrowserActivity.class);
        // Reopening the same news shows it as already followed, and tapping again unfollows it.
        Host.find(followed.topbar, "已关注").performClick();
        Host.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Host.find(followed.topbar, "关注") == null);
    }

    @Test
    public void entrepreneurshipNewsPagesToItsEnd() {
        // Twenty more rows in this news class join the three stored ones, making 23.
        for (int i = 1; i <= 20; i++) {
            StandInServer.insert("tbExample", StandInServer.obj("classifyId", "4", "typeId", "2", "title", "创业政策解读" + i,
                    "subtitle", "", "img", "", "browse", 0, "createTime", "2024-04-01 09:00:00"));
        }
        RecyclerView rows = Host.hub("创业就业", JiqYeActivity.class).findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        Host.await(() -> adapter.getData().size() == 20);
        // Each check scrolls to the last item until the footer shows. Counting distinct ids
        // afterwards shows that all 23 rows arrived.
        Host.await(() -> {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return Host.texts(rows).contains("没有更多了");
        });
        assertEquals(23, adapter.getData().stream().map(news -> ((ServiceNews) news).getId()).distinct().count());
    }

    @Test
    public void leavingTrainingBeforeItsAnswersArriveIsQuiet() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class).putExtra("key", "training");
        synchronized (StandInServer.class) { // the server answers only once the screen has gone
            Robolectric.buildActivity(StudyActivity.class, open).setup().pause().stop().destroy();
        }
        // Waits one second of wall-clock time after the lock is released, so that late replies run
        // against the destroyed screen. The test passes if nothing fails meanwhile.
        long settled = System.currentTimeMillis() + 1000;
        Host.await(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void entrepreneurshipNewsIsSharedFromTheBoard() {
        // ShareAction.shared is static and keeps its entries across tests, so it is emptied first.
        ShareAction.shared.clear();
        JiqYeActivity jiuye = Host.hub("创业就业", JiqYeActivity.class);
        RecyclerView rows = jiuye.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("职工创业担保贷款申请指南"));
        rows.getChildAt(0).performClick();
        BrowserActivity browser = Host.next(BrowserActivity.class);
        Host.find(browser.topbar, "分享").performClick();
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到朋友圈").performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // One share to moments records a single entry of target, title and article address.
        assertEquals(List.of("WEIXIN_CIRCLE 职工创业担保贷款申请指南 " + Constant.INSTANCE.getURL_NEWS_H5() + "id=4&classifyId=4"),
                ShareAction.shared);
    }
}
