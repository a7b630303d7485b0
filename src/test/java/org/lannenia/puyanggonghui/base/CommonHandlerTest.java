package org.lannenia.puyanggonghui.base;

import static org.junit.Assert.assertEquals;

import com.yuxiaor.flutter.g_faraday.Faraday;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

        EventBus.getDefault().register(this);
        try {
            channel.receive(new MethodCall("startLocation", null), ANSWER);
            channel.receive(new MethodCall("getLocation", null), ANSWER);
            channel.receive(new MethodCall("stopLocation", null), ANSWER);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(1, 3, 2), runEvents);
    }
}
