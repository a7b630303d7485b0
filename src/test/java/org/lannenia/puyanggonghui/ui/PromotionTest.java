package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Online promotions from the services hub: enter a work, vote for a work once. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    @Before
    public void setUp() {
        Host.startServer();
        // The test logs a user in so that the vote below counts for that user, whose name then
        // appears among the voters.
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    @Test
    public void enterAWorkAndVoteOnce() {
        OnlinePromotionActivity promotions = VolunteerTest.open("promotion");
        RecyclerView list = promotions.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("最美劳动者摄影大赛"));
        list.getChildAt(0).performClick();

        OnlinePromotionDetailActivity activity = Host.next(OnlinePromotionDetailActivity.class);
        RecyclerView works = activity.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(works).contains("2号作品"));
        activity.findViewById(R.id.tvAdd).performClick();
        // An empty work name is refused with a toast before the real name is typed.
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etWork)).setText("高炉上的身影");
        activity.findViewById(R.id.tvAdd).performClick();
        // The new work is numbered 3, one past the two works already listed, and the server row
        // with id 3 holds the typed title.
        Host.await(() -> Host.texts(works).contains("3号作品"));
        assertEquals("高炉上的身影", StandInServer.find("promotionWork", 3).get("title").getAsString());
        works.getChildAt(0).performClick();

        OnlineWorkActivity work = Host.next(OnlineWorkActivity.class);
        RecyclerView voters = work.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(voters).contains("李会员"));
        assertEquals("1票", Host.text(work, R.id.tvActiveCore));
        work.findViewById(R.id.tvVote).performClick();
        // Voting adds the user to the voters and lifts the count from 1票 to 2票. Both are awaited
        // together so that neither is read before the reply lands.
        Host.await(() -> Host.texts(voters).contains("张师傅") && Host.text(work, R.id.tvActiveCore).equals("2票"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        work.findViewById(R.id.tvVote).performClick();
        // A second tap is refused with a toast, and the stored vote count stays at 2.
        Host.await(() -> "您已投过票".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, StandInServer.find("promotionWork", 1).get("voteNum").getAsInt());
    }
}
