/*
 * Tests the buying flow end to end against StandInServer, with user 1 logged in. setUp creates one
 * shop and two goods in it: gloves, a cash item with integralType 0 at 15.00, and a cup, a points
 * item with integralType 1 at 120. The tests reach screens through clicks and Host.next, then
 * check the texts shown and the rows in the server's cart, order, score and collection tables.
 * Some tests rely on orders already in the seed data, found in the order list by their order
 * numbers.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.Goods;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.lannenia.puyanggonghui.model.OrderFooterBean;
import org.lannenia.puyanggonghui.model.OrderHeaderBean;
import org.lannenia.puyanggonghui.ui.adapter.OrderAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Buying: the cart, the order confirmation, payment, the pay result, the order list and logistics. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {
    /**
     * Server ids assigned in setUp; both goods belong to store.
     */
    private int store, gloves, cup;

    @Before
    public void setUp() {
        Host.startServer();
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", null));
        store = StandInServer.insert("mallShop", StandInServer.obj("name", "工会自营店")).get("id").getAsInt();
        gloves = goods("劳保手套", 0, "15.00");
        cup = goods("工会纪念水杯", 1, "120");
    }

    @Test
    public void cartQuantityCheckAndCheckOutMakeAnOrder() {
        address("王五", 1);
        StandInServer.insert("cart", StandInServer.obj("userId", 1, "goodsId", gloves, "amount", 1));
        ShopCartActivity cart = openCart();
        RecyclerView rows = cart.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("工会自营店"));
        // Row 0 is the shop header and row 1 the gloves, so plus raises the gloves from 1 to 2.
        row(rows, 1).findViewById(R.id.ivGoodsPlus).performClick();
        Host.await(() -> Host.texts(rows).contains("2"));
        // The new amount must be saved on the server, not only shown.
        assertEquals(2, StandInServer.table("cart").get(0).getAsJsonObject().get("amount").getAsInt());
        row(rows, 0).findViewById(R.id.ivShopCheck).performClick();
        // Checking the shop checks its goods: 2 x 15.00 = 30.00 in cash and 0 points.
        assertEquals("合计：￥30.00 + 0积分", Host.text(cart, R.id.tvTotal));

        cart.findViewById(R.id.btnBuy).performClick();
        GoodsPayActivity pay = submit(Host.next(GoodsBuyActivity.class), "王五");
        JsonObject order = lastOrder();
        assertEquals("合计：￥30.00", Host.text(pay, R.id.tvMoney));
        assertEquals("订单号：" + order.get("orderNumber").getAsString(), Host.text(pay, R.id.tvOrderNumber));
        assertEquals("xj", order.get("orderType").getAsString());
        assertEquals(2, order.get("goodsQuantity").getAsInt());
        // The bought goods must be gone from the cart table.
        assertEquals(0, StandInServer.table("cart").size());
    }

    @Test
    public void goodsDetailAddsToTheCartAndBuysNow() {
        address("王五", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", gloves);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Host.await(() -> "劳保手套".equals(Host.text(detail, R.id.tvGoodsName)));
        detail.findViewById(R.id.btnAddCart).performClick();
        // Awaited because the add request answers asynchronously with this toast.
        Host.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gloves, StandInServer.table("cart").get(0).getAsJsonObject().get("goodsId").getAsInt());
        detail.findViewById(R.id.btnBuy).performClick();
        GoodsPayActivity pay = submit(Host.next(GoodsBuyActivity.class), "王五");
        assertEquals("合计：￥15.00", Host.text(pay, R.id.tvMoney));
        // One pair of gloves at 15.00 gives an order money of 15.00.
        assertEquals("15.00", lastOrder().get("money").getAsString());
    }

    @Test
    public void checkedGoodsAreDeletedOrMovedToTheCollection() {
        StandInServer.insert("cart", StandInServer.obj("userId", 1, "goodsId", gloves, "amount", 1));
        StandInServer.insert("cart", StandInServer.obj("userId", 1, "goodsId", cup, "amount", 1));
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("工会纪念水杯"));
        // With nothing checked, buying is refused with a toast before any request.
        cart.findViewById(R.id.btnBuy).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        row(rows, 0).findViewById(R.id.ivShopCheck).performClick();
        cart.findViewById(R.id.btnBuy).performClick();
        // Checking the shop checks both goods, one cash and one points, which the cart will not
        // settle together.
        assertEquals("积分商品和现金商品请分开结算", ShadowToast.getTextOfLatestToast());

        row(rows, 1).findViewById(R.id.ivCheck).performClick(); // leaves the cup checked
        cart.findViewById(R.id.btnCollect).performClick();
        // Once the cup's row is gone, row 1 is the gloves again for the delete below.
        Host.await(() -> !Host.texts(rows).contains("工会纪念水杯"));
        assertEquals("已移入收藏", ShadowToast.getTextOfLatestToast());
        // The cup must now be in user 1's collection exactly once.
        assertEquals(1, StandInServer.where("mallCollection", c -> c.get("goodsId").getAsInt() == cup && c.get("userId").getAsInt() == 1).size());
        row(rows, 1).findViewById(R.id.ivCheck).performClick();
        cart.findViewById(R.id.btnDelete).performClick();
        Host.await(() -> !Host.texts(rows).contains("劳保手套"));
        // Deleting the gloves leaves the cart table empty, since the cup has already moved out.
        assertEquals(0, StandInServer.table("cart").size());
    }

    @Test
    public void buyNowWithAPickedAddressAndQuantity() {
        address("王五", 1);
        address("李四", 0);
        GoodsBuyActivity buy = buyNow(gloves, "劳保手套", 0, 15.0);
        // The isDefault 1 address is filled in first.
        Host.await(() -> "王五".equals(Host.text(buy, R.id.tvName)));
        buy.findViewById(R.id.layAddress).performClick();
        // Kept so the list's result can be handed back to the buy screen by hand below, since two
        // separately built activities do not pass results on their own.
        Intent asked = shadowOf(buy).peekNextStartedActivity();
        AddressListActivity list = Host.next(AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("李四"));
        // Clicking a row picks that address and sets the list's result; the submit below expects
        // the non-default address.
        row(rows, 1).performClick();
        shadowOf(buy).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        buy.findViewById(R.id.ivPlus).performClick();
        // Plus raises the amount to 2: 2 x 15.00 = 30.00.
        assertEquals("合计：￥30.00", Host.text(buy, R.id.tvTotal));
        submit(buy, "李四");
        JsonObject order = lastOrder();
        assertEquals("李四", order.get("name").getAsString());
        assertEquals(2, order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void confirmationChecksAddressAndPointsBeforeSending() {
        // The count before, to show that no order is added.
        int orders = StandInServer.table("order").size();
        GoodsBuyActivity buy = buyNow(cup, "工会纪念水杯", 1, 120.0);
        buy.findViewById(R.id.btnSubmit).performClick();
        // With no address stored, submitting is refused before any request.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        address("王五", 1);
        // A new confirmation screen, so it loads the address added just now.
        GoodsBuyActivity again = buyNow(cup, "工会纪念水杯", 1, 120.0);
        // The seed gives user 1 ten points, enough for the page to load but not for the cup.
        Host.await(() -> Host.text(again, R.id.tvScore).startsWith("可用积分：10，"));
        again.findViewById(R.id.ivPlus).performClick();
        // Two cups need 2 x 120 = 240 points against the 10 available.
        assertEquals("可用积分：10，本单需要：240", Host.text(again, R.id.tvScore));
        again.findViewById(R.id.btnSubmit).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, StandInServer.table("order").size());
    }

    @Test
    public void pointsOrderIsPaidWithPointsAndListedAsPaid() {
        address("王五", 1);
        // Adds 200 to the seeded 10, for 210 available.
        StandInServer.insert("score", StandInServer.obj("userId", 1, "integralName", "活动奖励", "integral", "200"));
        GoodsBuyActivity buy = buyNow(cup, "工会纪念水杯", 1, 120.0);
        Host.await(() -> "可用积分：210，本单需要：120".equals(Host.text(buy, R.id.tvScore)));
        GoodsPayActivity pay = submit(buy, "王五");
        pay.findViewById(R.id.btnPay).performClick();
        Host.await(pay::isFinishing);
        GoodsPayResultActivity result = Host.next(GoodsPayResultActivity.class);
        // Waits for both the status and the sum, since the sum may arrive after the status.
        Host.await(() -> "支付成功".equals(Host.text(result, R.id.tvResult)) && Host.text(result, R.id.tvSum).length() > 0);
        assertEquals("合计：120积分", Host.text(result, R.id.tvSum));
        assertEquals(1, lastOrder().get("payState").getAsInt());
        int balance = 0;
        // The balance is the sum of integral over user 1's score rows: 210 - 120 = 90 after
        // paying.
        for (JsonElement e : StandInServer.where("score", "userId", "1")) balance += e.getAsJsonObject().get("integral").getAsInt();
        assertEquals(90, balance);
        // Waits for a goods name from the seed data in the result screen's goods list.
        Host.await(() -> Host.texts(result.findViewById(R.id.mGoodsRecyclerView)).contains("不锈钢保温杯"));

        result.findViewById(R.id.btnOrder).performClick();
        RecyclerView rows = Host.next(OrderListActivity.class).findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("待发货"));
        // The paid order comes first: its number, status, goods name, price in points, quantity
        // and footer total.
        assertEquals(List.of("订单号:  " + lastOrder().get("orderNumber").getAsString(), "待发货", "工会纪念水杯", "120积分", "x1",
                "共1件商品 合计：120积分"), Host.texts(rows).subList(0, 6));
    }

    @Test
    public void moneyOrderStaysUnpaidOnWeChatPay() {
        RecyclerView rows = orders();
        // btn2 on the footer of this unpaid seed order opens payment.
        row(rows, footerOf(rows, "PY202403010001")).findViewById(R.id.btn2).performClick();
        GoodsPayActivity pay = Host.next(GoodsPayActivity.class);
        assertEquals("合计：￥30.00", Host.text(pay, R.id.tvMoney));
        pay.findViewById(R.id.btnPay).performClick();
        Host.await(pay::isFinishing);
        // No WeChat app is installed under Robolectric, so paying ends in this toast and the order
        // stays unpaid.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        GoodsPayResultActivity result = Host.next(GoodsPayResultActivity.class);
        Host.await(() -> "支付未完成".equals(Host.text(result, R.id.tvResult)));
        assertEquals("订单未支付", Host.text(result, R.id.tvTip));
        assertEquals(0, StandInServer.find("order", 1).get("payState").getAsInt());

        StandInServer.unavailable = true;
        int failed = ShadowLog.getLogsForTag("App").size();
        // Rebuilt from the same intent so it queries the result again while the server is
        // unavailable.
        GoodsPayResultActivity offline = Robolectric.buildActivity(GoodsPayResultActivity.class, result.getIntent()).setup().get();
        // Waits for exactly three more log lines under the App tag before reading the error text.
        Host.await(() -> ShadowLog.getLogsForTag("App").size() == failed + 3);
        assertEquals("查询支付结果异常", Host.text(offline, R.id.tvResult));
    }

    @Test
    public void cancelledOrderCannotBePaid() {
        RecyclerView rows = orders();
        row(rows, footerOf(rows, "PY202403020002")).findViewById(R.id.btn2).performClick();
        // Peeked, not taken, so Host.next still finds it; kept to reopen payment after the cancel.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        GoodsPayActivity pay = Host.next(GoodsPayActivity.class);
        assertEquals("合计：120积分", Host.text(pay, R.id.tvMoney));
        pay.findViewById(R.id.btnCancel).performClick();
        Host.await(pay::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // After cancelling, the row's payState must be 4.
        assertEquals(4, StandInServer.find("order", 2).get("payState").getAsInt());
        // Reopening payment for the cancelled order must fail with the server's message.
        GoodsPayActivity again = Robolectric.buildActivity(GoodsPayActivity.class, intent).setup().get();
        again.findViewById(R.id.btnPay).performClick();
        Host.await(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logisticsAndReceiptOfAShippedOrder() {
        RecyclerView rows = orders();
        // Both buttons sit on the order's footer row: btn1 opens logistics, btn2 confirms receipt.
        int footer = footerOf(rows, "PY202402200003");
        row(rows, footer).findViewById(R.id.btn1).performClick();
        RecyclerView steps = Host.next(OrderLogisticsActivity.class).findViewById(R.id.mRecyclerView);
        // The seeded logistics give six texts; the first is the step checked below.
        Host.await(() -> Host.texts(steps).size() == 6);
        assertEquals("【濮阳华龙区】快件正在派送中", Host.texts(steps).get(0));
        row(rows, footer).findViewById(R.id.btn2).performClick();
        Host.await(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming receipt sets payState 3, and the reloaded list no longer shows the shipped
        // status.
        assertEquals(3, StandInServer.find("order", 3).get("payState").getAsInt());
        Host.await(() -> !Host.texts(rows).contains("已发货"));
    }

    @Test
    public void noLogisticsShowsTheServersMessage() {
        // An order with no logistics; the screen reports the server's message as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsActivity.class)
                .putExtra("orderNumber", "PY202402100004").putExtra("orderType", "jf");
        Robolectric.buildActivity(OrderLogisticsActivity.class, intent).setup();
        Host.await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- as a user would ----

    private int goods(String name, int integralType, String price) {
        // Each goods row belongs to store, with a picture address the server serves under img/.
        return StandInServer.insert("mallGoods", StandInServer.obj("storeId", store, "name", name, "picUrl", StandInServer.url("img/" + name + ".png"),
                "integralType", integralType, "retailPrice", price)).get("id").getAsInt();
    }

    private static void address(String name, int isDefault) {
        // One address of user 1 in the same region; isDefault picks whether it is the default.
        StandInServer.insert("address", StandInServer.obj("userId", 1, "name", name, "tel", "13600000000", "provinceId", 41, "provinceName", "河南省",
                "cityId", 4109, "cityName", "濮阳市", "countyId", 410902, "countyName", "华龙区", "addressDetail", "胜利路2号", "isDefault", isDefault));
    }

    /** The cart from the mall tab's top bar. */
    private static ShopCartActivity openCart() {
        // Tab 1 is the mall; its top bar's cart button exists only once that tab is shown, hence
        // the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        Host.await(() -> main.findViewById(R.id.btnCart) != null);
        main.findViewById(R.id.btnCart).performClick();
        return Host.next(ShopCartActivity.class);
    }

    /** The order confirmation as the goods detail opens it to buy now. */
    private static GoodsBuyActivity buyNow(int id, String name, int integralType, double price) {
        // Builds the intent the goods detail sends to buy now: the goods id and a one-item list
        // with amount 1.
        Goods goods = new Goods();
        goods.setId(id);
        goods.setName(name);
        goods.setIntegralType(integralType);
        goods.setPrice(price);
        goods.setAmount(1);
        // An ArrayList so the list goes in through the Serializable overload of putExtra.
        ArrayList<Goods> list = new ArrayList<>(List.of(goods));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsBuyActivity.class).putExtra("goodsId", id).putExtra("goodsList", list);
        return Robolectric.buildActivity(GoodsBuyActivity.class, intent).setup().get();
    }

    /** Submits once the address has come; the payment follows. */
    private static GoodsPayActivity submit(GoodsBuyActivity buy, String name) {
        // Waits for the address name, so the order is sent with that address.
        Host.await(() -> name.equals(Host.text(buy, R.id.tvName)));
        buy.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes the confirmation and starts payment.
        Host.await(buy::isFinishing);
        return Host.next(GoodsPayActivity.class);
    }

    private static JsonObject lastOrder() {
        // The newest order is the last row of the table.
        return StandInServer.table("order").get(StandInServer.table("order").size() - 1).getAsJsonObject();
    }

    /** The order list as the pay result opens it. */
    private static RecyclerView orders() {
        Activity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Waits for an unpaid status text, showing the seed orders have loaded.
        Host.await(() -> Host.texts(rows).contains("待付款"));
        return rows;
    }

    /** The position of the order's foot. */
    private static int footerOf(RecyclerView rows, String orderNumber) {
        // The adapter's data is flat: headers and footers mixed with other rows. The first loop
        // finds the header with this number, the second the next footer after it; an unknown
        // number runs past the end and throws.
        List<?> data = ((OrderAdapter) rows.getAdapter()).getData();
        int i = 0;
        while (!(data.get(i) instanceof OrderHeaderBean) || !orderNumber.equals(((OrderHeaderBean) data.get(i)).getOrderNumber())) i++;
        while (!(data.get(i) instanceof OrderFooterBean)) i++;
        return i;
    }

    /** The row at that position, scrolled to and laid out. */
    private static View row(RecyclerView rows, int position) {
        // Scrolling and laying out make the holder exist; a row still off screen has no holder and
        // fails the assertion.
        rows.scrollToPosition(position);
        Host.texts(rows);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }
}
