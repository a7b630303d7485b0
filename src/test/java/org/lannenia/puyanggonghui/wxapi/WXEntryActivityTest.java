/*
 * Feeds WeChat sign-in answers straight to WXEntryActivity.onResp and watches the default EventBus
 * for the open ID it posts, with the test instance itself registered as the subscriber.
 */
package org.lannenia.puyanggonghui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.base.EventBusHub;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final List<String> openIds = new ArrayList<>();

    /**
     * EventBus calls this for each OpenIdEvent while the test is registered, and the list keeps
     * the IDs in arrival order.
     */
    @Subscribe
    public void onOpenId(EventBusHub.OpenIdEvent event) {
        openIds.add(event.getOpenId());
    }

    @Test
    public void weChatsSignInAnswerGivesTheOpenIdOrCloses() {
        Host.startServer();
        // Registration must happen before any answer is delivered. The finally block unregisters,
        // so the default bus does not keep hold of this instance after the test.
        EventBus.getDefault().register(this);
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.code = "071Abc";
            answer.errCode = BaseResp.ErrCode.ERR_OK;
            entry.onResp(answer);
            Host.await(entry::isFinishing);
            // The expected ID is o followed by the hex hashCode of the answer code, and exactly
            // one event arrives before the screen finishes.
            assertEquals(List.of("o" + Integer.toHexString("071Abc".hashCode())), openIds);

            WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp denied = new SendAuth.Resp();
            denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            // A denied answer finishes the screen synchronously, with no wait, and posts no open
            // ID, so the list still holds one entry.
            refused.onResp(denied);
            assertTrue(refused.isFinishing());
            assertEquals(1, openIds.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
