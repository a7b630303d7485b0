package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Model workers and volunteer teams, opened from the services hub. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    @Before
    public void setUp() {
        Host.startServer();
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    static <T extends Activity> T open(String key) {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) ServiceFragment.Companion.getScreens().get(key);
        return Robolectric.buildActivity(cls).setup().get();
    }

    @Test
    public void modelWorkersByYear() {
        LaoMoActivity laomo = open("laomo");
        RecyclerView left = laomo.findViewById(R.id.rvLeft), right = laomo.findViewById(R.id.rvRight);
        Host.await(() -> Host.texts(right).contains("王建国"));
        assertEquals("国级劳模，省级五一劳动奖章", Host.texts(right).get(1));
        Host.texts(left);
        left.getChildAt(1).performClick();
        Host.await(() -> Host.texts(right).contains("陈志强"));
        assertFalse(Host.texts(right).contains("王建国"));
        assertTrue(Host.texts(right).contains("中原大工匠，市级劳模"));
    }
}
