/*
 * Checks that method calls arriving on Faraday's common channel reach the app's handler. The first
 * test sends a toast call and the three location calls, and checks the toast text and the types of
 * the RunEvents posted on EventBus. The second goes through the splash consent tap, builds
 * MainActivity, and checks that LoadingToast shows XpopupUtils' tip dialog and HideToast hides it.
 * Every reply goes to ANSWER, which drops it, so the tests judge only by side effects.
 */
package org.lannenia.puyanggonghui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yuxiaor.flutter.g_faraday.Faraday;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.ui.MainActivity;
import org.lannenia.puyanggonghui.ui.SplashActivity;
import org.lannenia.puyanggonghui.utils.XpopupUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonHandlerTest {
    private static final MethodChannel.Result ANSWER = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    /**
     * Filled by onRun while this test object is registered on the default EventBus.
     */
    private final List<Integer> runEvents = new ArrayList<>();

    @Subscribe
    public void onRun(EventBusHub.RunEvent event) {
        runEvents.add(event.getType());
    }

    @Test
    public void flutterCallsReachTheAppsHandler() {
        MethodChannel channel = Faraday.INSTANCE.getCommonChannel();
        channel.receive(new MethodCall("SucceedToast", Collections.singletonMap("msg", "提交成功")), ANSWER);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Registered only around the location calls, so only their events are counted; the finally
        // block unregisters even when a call throws, so the object never stays subscribed.
        EventBus.getDefault().register(this);
        try {
            channel.receive(new MethodCall("startLocation", null), ANSWER);
            channel.receive(new MethodCall("getLocation", null), ANSWER);
            channel.receive(new MethodCall("stopLocation", null), ANSWER);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Each call maps to one event type, in call order: startLocation 1, getLocation 3,
        // stopLocation 2.
        assertEquals(List.of(1, 3, 2), runEvents);
    }

    @Test
    public void flutterLoadingShowsOnTheScreenThatFollowsTheGuide() {
        Host.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.ivBg).performClick();
        // Gives the splash's delayed work five seconds of looper time to finish after the consent
        // tap.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Built after the guide flow, so the loading call arrives while this screen is the newest
        // activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        Faraday.INSTANCE.getCommonChannel().receive(new MethodCall("LoadingToast", null), ANSWER);
        assertTrue(XpopupUtils.Companion.getTipDialog().isShow());
        Faraday.INSTANCE.getCommonChannel().receive(new MethodCall("HideToast", null), ANSWER);
        assertFalse(XpopupUtils.Companion.getTipDialog().isShow());
    }
}
