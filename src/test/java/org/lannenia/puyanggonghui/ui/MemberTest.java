/*
 * Checks the member card screens, the card scanner, the member lookup and the trade-member check
 * under Robolectric, against a test server that is started and reset before every test. setUp also
 * stores a user token and sets the login user directly on App, so the screens see user 1 as signed
 * in. Screens are built one by one with Robolectric.buildActivity; where a screen starts another,
 * the next started intent is read from a shadow and used to build the following screen. Results
 * show up as toasts, finished activities, started intents and values kept in SPUtils.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The mine tab's card, card pack, scan and member screens, and the OA trade-member check. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    @Before
    public void setUp() {
        Host.startServer();
        // Resetting right after start keeps rows changed by an earlier test from carrying into
        // this one.
        StandInServer.reset();
        SPUtils.getInstance().put("user_token", "1");
        App.Companion.setLoginUser(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    @Test
    public void cardPackListsTheUsersCardsAndTheCardPageOffersApplying() {
        RecyclerView list = Robolectric.buildActivity(VipCardPackActivity.class).setup().get().findViewById(R.id.mRecyclerView);
        // Waits for the second card's name, then checks the whole list: two cards, each shown as
        // name, number and holder.
        Host.await(() -> Host.texts(list).contains("职工普惠卡"));
        assertEquals(List.of("工会会员服务卡", "卡号：PY20240001", "持卡人：张师傅", "职工普惠卡", "卡号：PH20240017", "持卡人：张师傅"), Host.texts(list));

        VipCardActivity card = Robolectric.buildActivity(VipCardActivity.class).setup().get();
        // The apply-for-card button is looked up by a string resource id used as its view id, and
        // its click must start BrowserActivity.
        card.findViewById(R.string.title_open_card_right).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // The URL and the title reach BrowserActivity through App.takeArgs rather than intent
        // extras.
        assertEquals(Constant.INSTANCE.getURL_SHENQINGKAIKA(), App.Companion.takeArgs("url"));
        assertEquals("申请开卡", App.Companion.takeArgs("title"));
    }

    @Test
    public void aScannedCardCodeOpensTheCardInfo() {
        RecyclerView list = Robolectric.buildActivity(VipCardPackActivity.class).setup().get().findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(list).contains("工会会员服务卡"));
        // Takes the bitmap the first card shows as its code, so the scanner is fed exactly what
        // the card page draws.
        Bitmap code = ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.ivCode)).getDrawable()).getBitmap();

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // onFrame returns the decoded text, which must equal the card's url on the server; that
        // member link then starts MemberInfoActivity2.
        assertEquals(StandInServer.find("vipCard", 1).get("url").getAsString(), scan.onFrame(code));
        // getNextStartedActivity removes the intent from the application's queue, which is why the
        // later null check sees only launches made after this one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberInfoActivity2.class.getName(), next.getComponent().getClassName());
        // The info screen is built from that intent, so it shows the card the scanned url points
        // to.
        MemberInfoActivity2 info = Robolectric.buildActivity(MemberInfoActivity2.class, next).setup().get();
        Host.await(() -> Host.text(info, R.id.tvName).equals("工会会员服务卡"));
        assertEquals("卡号：PY20240001", Host.text(info, R.id.tvNumber));
        assertEquals("持卡人：张师傅", Host.text(info, R.id.tvHolder));

        // a code that is not a member link
        ScanActivity other = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A QR code of a URL that is not a member link gives the not-a-member toast and starts no
        // screen.
        other.onFrame(qr("https://example.org/"));
        assertEquals("您还不是工会会员哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void memberLookupFromTheServicesHub() {
        // The services hub maps the key member to this lookup screen.
        assertEquals(MemberActivity.class, ServiceFragment.Companion.getScreens().get("member"));
        MemberActivity lookup = Robolectric.buildActivity(MemberActivity.class).setup().get();
        EditText name = lookup.findViewById(R.id.etName), card = lookup.findViewById(R.id.etCard);
        View next = lookup.findViewById(R.id.btnNext);

        // With both fields empty the click is refused with a fill-everything toast.
        next.performClick();
        assertEquals("请填写所有内容", ShadowToast.getTextOfLatestToast());
        name.setText("张建国");
        // A 14-digit number is rejected by its format; the next attempt uses 18 digits.
        card.setText("41090119880512");
        next.performClick();
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        card.setText("410901198805120011");
        // A well-formed number with a name the server does not match gives the not-found toast and
        // keeps the screen open.
        name.setText("李建国");
        next.performClick();
        Host.await(() -> "未查询到会员信息，请核对姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!lookup.isFinishing());

        name.setText("张建国");
        // The matching name finishes the lookup and starts the info screen, which shows the
        // member's name and 10 points.
        next.performClick();
        Host.await(lookup::isFinishing);
        Intent found = shadowOf(lookup).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), found.getComponent().getClassName());
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, found).setup().get();
        assertEquals("张建国", Host.text(info, R.id.tvName));
        assertEquals("10积分", Host.text(info, R.id.tvIntegral));
    }

    @Test
    public void tradeMemberCheckAsksTheOaService() {
        TradeMemberActivity check = Robolectric.buildActivity(TradeMemberActivity.class).setup().get();
        // On this screen the etCard field holds the OA password.
        EditText name = check.findViewById(R.id.etName), pwd = check.findViewById(R.id.etCard);
        View next = check.findViewById(R.id.btnNext);
        next.performClick();
        assertEquals("请填写所有内容", ShadowToast.getTextOfLatestToast());

        name.setText("wangwu");
        pwd.setText("gh123456");
        next.performClick();
        // An unknown user name fails and leaves the trade-user flag empty in SPUtils.
        Host.await(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!check.isFinishing());
        assertEquals("", SPUtils.getInstance().getString(Constant.ISTRADEUSER));

        name.setText("zhangjg");
        next.performClick();
        // The right name finishes the screen, sets the trade-user flag to "1" and keeps the OA
        // name in SPUtils.
        Host.await(check::isFinishing);
        assertEquals("认证成功，可以使用相应功能", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SPUtils.getInstance().getString(Constant.ISTRADEUSER));
        assertEquals("zhangjg", SPUtils.getInstance().getString("oa_name"));
    }

    /** A QR code of the text, as a camera frame. */
    private static Bitmap qr(String text) {
        try {
            // Encodes the text as a 200 by 200 QR matrix and copies each cell into a black or
            // white pixel, giving a frame the scanner reads as if it came from the camera.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            return frame;
        } catch (WriterException e) {
            // An encoding failure becomes an AssertionError, so the calling test fails here.
            throw new AssertionError(e);
        }
    }
}
