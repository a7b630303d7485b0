package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Outsourcing inquiries from the services hub. */
@RunWith(RobolectricTestRunner.class)
public class WaiXieTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void anInquiryShowsItsParts() {
        WaiXieActivity waixie = VolunteerTest.open("waixie");
        RecyclerView list = waixie.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("塑料外壳注塑询价"));
        // The first seven texts all belong to the first inquiry row: number, title, region,
        // material, process, part count and deadline.
        assertEquals(java.util.List.of("# 1001", "精密轴承座加工询价", "地区：河南省", "材质：45#钢", "工艺：数控车削", "零件数：2件", "截止时间：2024-06-30"),
                Host.texts(list).subList(0, 7));
        list.getChildAt(0).performClick();

        WaiXieDetailActivity detail = Host.next(WaiXieDetailActivity.class);
        RecyclerView parts = detail.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(parts).contains("端盖"));
        assertEquals("联系人：王工　0393-8123456", Host.text(detail, R.id.tvContact));
        assertEquals(java.util.List.of("轴承座", "材料：45#钢\n尺寸：120mm×80mm×40mm\n预计年用量：5000件\n工艺：车削、钻孔", "表面发黑处理，公差±0.02"),
                Host.texts(parts).subList(0, 3));
        // Tapping a part image starts BrowserActivity. The image URL goes through App's argument
        // store rather than the intent, so the test reads it back with takeArgs.
        parts.getChildAt(0).findViewById(R.id.ivImage).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StandInServer.url("img/part-1001-1.png"), App.Companion.takeArgs("url"));
    }
}
