/*
 * Tests the feedback form, its list and its detail page against the local server with user 1
 * logged in. A filled form finishes on send and stores a row with the user id, the contact fields,
 * the "from" extra as its source and state 0. The list then shows that row first, marked as
 * awaiting a reply, above a seeded entry. Empty content, an empty phone and a malformed phone are
 * each refused with a toast before anything is stored. A seeded row that has been answered opens
 * the detail page with its reply and reply time.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    @Before
    public void setUp() {
        Host.startServer();
        Host.logIn(new LoginBean(1, "张三", null, "13800000001", "1", null));
    }

    /** As MineFragment opens it. */
    private static FeedBackActivity form() {
        // The "from" value "0" is what later appears as the stored row's source.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("title", "意见反馈").putExtra("from", "0");
        return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sentFeedbackIsStoredAndShowsInTheList() {
        FeedBackActivity form = form();
        ((EditText) form.findViewById(R.id.etMessage)).setText("食堂菜价偏高");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.etEmail)).setText("a@b.cn");
        form.findViewById(R.id.btnSend).performClick();
        // The form finishing is the sign that the send completed.
        Host.await(form::isFinishing);

        JsonObject row = StandInServer.find("feedback", "content", "食堂菜价偏高");
        assertEquals(1, row.get("userId").getAsInt());
        assertEquals("13912345678", row.get("phone").getAsString());
        assertEquals("a@b.cn", row.get("email").getAsString());
        assertEquals("0", row.get("source").getAsString());
        // State 0 is the state the list shows as 待回复.
        assertEquals(0, row.get("state").getAsInt());

        form.findViewById(R.string.title_trade_union_supervision_feedback).performClick();
        FeedBackListActivity list = Host.next(FeedBackListActivity.class);
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // Both counts are awaited because the adapter can hold rows before the RecyclerView has
        // laid out child views, and findViewHolderForAdapterPosition returns null for rows that
        // are not laid out.
        Host.await(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1);
        // The new feedback sits at position 0, ahead of the seeded one at position 1.
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("食堂菜价偏高", text(first, R.id.tvActivityTitle));
        assertEquals("待回复", text(first, R.id.tvActivityDesc));
        assertEquals("工会服务大厅周末能否开放半天？", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tvActivityTitle));
    }

    @Test
    public void emptyOrBadFieldsAreRefusedWithTheAppsMessages() {
        FeedBackActivity form = form();
        EditText message = form.findViewById(R.id.etMessage), phone = form.findViewById(R.id.etPhone);
        View send = form.findViewById(R.id.btnSend);
        send.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        message.setText("建议");
        send.performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        send.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The single row is the seeded one, so none of the three refused sends reached the server.
        assertEquals(1, StandInServer.table("feedback").size());
    }

    @Test
    public void aListRowOpensItsDetailWithTheReply() {
        // Opened directly, the list holds only seeded data, and its first row already has a reply.
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        Host.await(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已回复", text(row, R.id.tvActivityDesc));
        row.performClick();

        FeedBackDetailActivity detail = Host.next(FeedBackDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail is filled asynchronously, so the reply text is awaited before any field is
        // checked.
        Host.await(() -> !text(root, R.id.tvReply).isEmpty());
        assertEquals("工会服务大厅周末能否开放半天？", text(root, R.id.tvContent));
        assertEquals("已收到建议，自下月起周六上午开放。", text(root, R.id.tvReply));
        assertEquals("2024-03-02 10:00:00", text(root, R.id.tvReplyTime));
    }

    @Test
    public void theHubsFeedbackIconOpensTheFormWithItsDefaults() {
        FeedBackActivity form = Host.hub("意见反馈", FeedBackActivity.class);
        assertEquals("请简要描述你在使用产品过程中的问题和意见", ((EditText) form.findViewById(R.id.etMessage)).getHint().toString());
    }
}
