package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.robolectric.RobolectricTestRunner;

/** Member welfare from the services hub: search and a place's detail. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void searchAndOpenAPlace() {
        WelfareActivity welfare = VolunteerTest.open("welfare");
        RecyclerView list = welfare.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("职工之家健身馆"));
        // Each place fills three texts (name, address and offer), so six texts cover the first two
        // places.
        assertEquals(List.of("惠民大药房", "市华龙区中原路88号", "会员购药9折", "职工之家健身馆", "市开发区长庆路12号", "暂无优惠"),
                Host.texts(list).subList(0, 6));

        ((EditText) welfare.findViewById(R.id.search_edit)).setText("书屋");
        welfare.findViewById(R.id.tvSearch).performClick();
        // A term that matches nothing shows the single placeholder row rather than an empty list.
        Host.await(() -> Host.texts(list).contains("暂无数据"));

        ((EditText) welfare.findViewById(R.id.search_edit)).setText("药");
        ((EditText) welfare.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Firing IME_ACTION_SEARCH on the field must run the same search as the button, and the
        // result is exactly one place with its three texts.
        Host.await(() -> Host.texts(list).equals(List.of("惠民大药房", "市华龙区中原路88号", "会员购药9折")));
        list.getChildAt(0).performClick();
        WelfareDetailActivity detail = Host.next(WelfareDetailActivity.class);
        Host.await(() -> Host.text(detail, R.id.tvTitle).equals("惠民大药房"));
        assertEquals("凭工会会员卡享受非处方药九折优惠。", Host.text(detail, R.id.tvContent));
    }
}
