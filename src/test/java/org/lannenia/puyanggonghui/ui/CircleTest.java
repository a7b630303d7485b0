/*
 * Drives the workers' circle screen against the local server while user 1 is logged in. It checks
 * that only the user's own post offers the more menu, and that a like without a stored token goes
 * to login and stores nothing. It then checks that a like with a token raises the post's count and
 * adds one like row, and that confirming deletion of the own post removes it from the list and the
 * table.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The workers' circle from the services hub. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    @Before
    public void setUp() {
        Host.startServer();
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    @Test
    public void likeAPostAndDeleteOnesOwn() {
        ZhiGongQuanActivity circle = VolunteerTest.open("circle");
        RecyclerView list = circle.findViewById(R.id.mRecyclerView);
        // Rows are read only after this seeded text appears, so the child positions below refer to
        // loaded posts: 0 is the user's own post, 1 is another user's.
        Host.await(() -> Host.texts(list).contains("今天车间技能比武，拿了个二等奖！"));
        View mine = list.getChildAt(0), other = list.getChildAt(1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ivMore).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.ivMore).getVisibility());

        // With the stored token gone, the like click leads to the login screen instead of reaching
        // the server.
        SPUtils.getInstance().remove("user_token");
        other.findViewById(R.id.tvLike).performClick();
        Host.next(LoginActivity.class);
        assertEquals(0, StandInServer.table("circleLike").size());
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
        other.findViewById(R.id.tvLike).performClick();
        // Logging in again restores the token, so the same click now reaches the server and the
        // row's like count is awaited.
        Host.await(() -> Host.texts(list.getChildAt(1)).contains("3"));
        assertEquals(3, StandInServer.find("circle", 1).get("dianZan").getAsInt());
        assertEquals(1, StandInServer.table("circleLike").size());

        mine.findViewById(R.id.ivMore).performClick();
        // The positive button of the latest dialog confirms deleting the own post, which leaves
        // one row in the circle table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> !Host.texts(list).contains("周末工会组织的徒步活动，欢迎大家报名。"));
        assertEquals(1, StandInServer.table("circle").size());
    }
}
