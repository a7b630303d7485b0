package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void firstRunGuideTapLeadsToTheHubWithTheServersServices() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs what is already queued on the main looper before the guide is tapped.
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.ivBg).performClick();
        assertEquals(1, SPUtils.getInstance().getInt(Constant.SHOW_SPLASH));
        assertEquals(1, SPUtils.getInstance().getInt(Constant.SHOW_SPLASH_ASK));
        // Advancing the looper clock by five seconds runs the delayed hand-off, which finishes the
        // splash screen and starts the main screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup groups = main.findViewById(R.id.layGroups);
        Host.await(() -> groups.getChildCount() > 0);

        // The expected texts flatten the serviceGroup table in order: each group's name, followed
        // by the names of its items, matching how the hub lays them out one after another.
        List<String> expected = new ArrayList<>();
        for (JsonElement group : StandInServer.table("serviceGroup")) {
            expected.add(group.getAsJsonObject().get("name").getAsString());
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                expected.add(item.getAsJsonObject().get("name").getAsString());
            }
        }
        assertEquals(expected, Host.texts(groups));
    }

    @Test
    public void leavingTheGuideBeforeItsDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        splash.get().findViewById(R.id.ivBg).performClick();
        // Destroying the splash screen before the delay passes must keep the main screen from
        // being started.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterRunsGoStraightToTheMainScreen() {
        SPUtils.getInstance().put(Constant.SHOW_SPLASH, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With SHOW_SPLASH already 1, the splash screen finishes inside setup, without any tap or
        // delay.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theStartAsksWhetherGoodsOpenInWeChat() {
        SPUtils.getInstance().put(Constant.SHOW_SPLASH, 1);
        // 1 is tried before 0, so the second pass must change the value the first pass set. That
        // shows each start reads config row 2 again.
        for (int setting : new int[] {1, 0}) {
            StandInServer.update("config", 2, StandInServer.obj("datum", String.valueOf(setting)));
            Robolectric.buildActivity(SplashActivity.class).setup();
            Host.await(() -> App.Companion.isWeChat() == setting);
        }
    }
}
