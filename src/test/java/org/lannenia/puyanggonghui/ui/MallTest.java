/*
 * Drives the mall tab of MainActivity under Robolectric against a test server that is started,
 * with user 1 logged in, before each test, then follows its entries into the goods list, goods
 * detail, shop and collection screens. Most tests begin with openMall, which builds MainActivity,
 * switches to the second tab and stores the mall fragment's root view in the mall field that later
 * lookups read. Screens opened by a click are picked up with Host.next, and loading that finishes
 * later is covered by passing conditions on the shown texts to Host.await. Some tests delete or
 * add server rows first, so the expected texts depend on the seeded data and on each test's own
 * changes.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The mall tab of MainActivity and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Root view of the mall fragment, set by openMall; it is unset until openMall runs, so every
     * test that reads it calls openMall first, directly or through openDetail.
     */
    private View mall;

    @Before
    public void setUp() {
        Host.startServer();
        // Logs in as user 1; the collection and coupon counts checked later are filtered on userId
        // "1".
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", ""));
    }

    @Test
    public void theMallTabShowsBannerIconsPointsGoodsAndGroups() {
        openMall();
        // Two category icons are expected, the same count openMall already waits for; the points
        // list shows a name and a points text for each goods, so four goods give eight texts.
        assertEquals(Arrays.asList("日用百货", "食品生鲜"), Host.texts(mall.findViewById(R.id.rvIcon)));
        assertEquals(Arrays.asList("家用炒锅", "800积分", "洗衣液2kg", "300积分", "压榨花生油5L", "1200积分", "清丰红薯粉条", "200积分"),
                Host.texts(mall.findViewById(R.id.rvScore)));
        List<String> groups = Host.texts(mall.findViewById(R.id.mRecyclerView));
        // The first home group's header, its more link and its first goods lead the flattened
        // texts, while the later group is checked only by contains.
        assertEquals(Arrays.asList("热门推荐", "更多", "不锈钢保温杯", "￥59.00"), groups.subList(0, 4));
        assertTrue(groups.contains("新品上架"));
        // The banner's first child is taken as a ViewPager2, and its adapter reaching two items
        // shows that both banner entries arrived.
        ViewPager2 banner = (ViewPager2) ((ViewGroup) mall.findViewById(R.id.convenientBanner)).getChildAt(0);
        Host.await(() -> banner.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTagOpensTheGoodsListOfItsCategory() {
        openMall();
        RecyclerView icons = mall.findViewById(R.id.rvIcon);
        // The returned texts are discarded; the call comes before getChildAt(1) reads the second
        // icon row.
        Host.texts(icons);
        // Taps the second category icon, so the list that opens holds that category's goods, six
        // names in this order.
        icons.getChildAt(1).findViewById(R.id.ivThumb).performClick();
        GoodsListActivity list = Host.next(GoodsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Waits for one known name before comparing the whole list, so the comparison does not run
        // against a partly filled list.
        Host.await(() -> Host.texts(rows).contains("温县铁棍山药"));
        assertEquals(Arrays.asList("东北大米5kg", "压榨花生油5L", "温县铁棍山药", "清丰红薯粉条", "濮阳小米2.5kg", "南乐胡萝卜礼盒"), names(rows));
    }

    @Test
    public void searchFindsByKeywordAndAllGoodsPage() {
        openMall();
        mall.findViewById(R.id.tvSearch).performClick();
        GoodsListActivity list = Host.next(GoodsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The search entry opens the unfiltered list: the first wait expects 10 goods, the second
        // expects 14 together with the end-of-list text, so four more rows were added after the
        // first ten.
        Host.await(() -> names(rows).size() == 10);
        Host.await(() -> names(rows).size() == 14 && Host.texts(rows).contains("没有更多了"));
        // A keyword search replaces the list: only one goods name contains the keyword, so the
        // awaited size drops from 14 to 1.
        search(list, "山药");
        Host.await(() -> names(rows).size() == 1);
        assertEquals("温县铁棍山药", names(rows).get(0));
    }

    @Test
    public void aSearchWithNoMatchShowsNoGoods() {
        openMall();
        mall.findViewById(R.id.tvSearch).performClick();
        GoodsListActivity list = Host.next(GoodsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Waiting for the end-of-list text first makes sure the initial load is done, so the
        // no-goods text that follows comes from the search.
        Host.await(() -> Host.texts(rows).contains("没有更多了"));
        search(list, "电视机");
        Host.await(() -> Host.texts(rows).contains("暂无商品"));
    }

    @Test
    public void aCategoryOrGroupTheServerNoLongerHasShowsTheErrorView() {
        openMall();
        // Deletes category 2 after the mall has loaded, so its icon is still shown but its goods
        // request finds nothing, and the list shows the no-network error text.
        StandInServer.delete("mallCategory", 2);
        RecyclerView icons = mall.findViewById(R.id.rvIcon);
        Host.texts(icons);
        icons.getChildAt(1).findViewById(R.id.ivThumb).performClick();
        RecyclerView rows = Host.next(GoodsListActivity.class).findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rows).contains("无网络，请检测网络设置后重试"));

        // The same holds for home group 1: its more link still opens a list, which shows the error
        // text because the group is gone.
        StandInServer.delete("mallHome", 1);
        RecyclerView groups = mall.findViewById(R.id.mRecyclerView);
        Host.texts(groups);
        groups.getChildAt(0).findViewById(R.id.tvMore).performClick();
        RecyclerView hot = Host.next(GoodsListActivity.class).findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(hot).contains("无网络，请检测网络设置后重试"));
    }

    @Test
    public void goodsDetailCollectsAndUncollectsAndLeadsToItsShop() {
        GoodsDetailActivity detail = openDetail();
        // The detail loads after the screen is built, so the name is awaited; price, attributes
        // and comments are then read directly.
        Host.await(() -> "不锈钢保温杯".equals(Host.text(detail, R.id.tvGoodsName)));
        assertEquals("￥59.00", Host.text(detail, R.id.tvPrice));
        assertTrue(Host.texts(detail.findViewById(R.id.layAttribute)).contains("产地：濮阳"));
        assertTrue(Host.texts(detail.findViewById(R.id.layComment)).contains("张师傅：东西不错，发货很快"));
        // Starts uncollected: user 1's only collected goods, as
        // theCollectionListShowsAndUncollects shows, is a different one.
        assertEquals("收藏", Host.text(detail, R.id.tvCollect));

        detail.findViewById(R.id.tvCollect).performClick();
        Host.await(() -> "已收藏".equals(Host.text(detail, R.id.tvCollect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Collecting adds a row for user 1, making two with the row already there; uncollecting
        // removes it, back to one.
        assertEquals(2, StandInServer.where("mallCollection", "userId", "1").size());
        detail.findViewById(R.id.tvCollect).performClick();
        Host.await(() -> "收藏".equals(Host.text(detail, R.id.tvCollect)));
        assertEquals(1, StandInServer.where("mallCollection", "userId", "1").size());

        // The shop link opens the shop page, identified by its shown name.
        detail.findViewById(R.id.tvShop).performClick();
        GoodsShopDetailActivity shop = Host.next(GoodsShopDetailActivity.class);
        Host.await(() -> "工会优选店".equals(Host.text(shop, R.id.tvShopName)));
    }

    @Test
    public void theShopPageGetsACouponOnceAndListsItsGoodsByCategory() {
        GoodsShopDetailActivity shop = shop(1);
        RecyclerView goods = shop.findViewById(R.id.rvGoods);
        // Before any category is picked, the shop's goods list shows all seven of its goods.
        Host.await(() -> names(goods).size() == 7);
        shop.findViewById(R.id.tabCard).performClick();
        // The coupon tab's list is awaited because the tab content is added after the click, so a
        // lookup right after performClick could return null.
        Host.await(() -> shop.findViewById(R.id.mRecyclerView) != null);
        RecyclerView cards = shop.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(cards).contains("满100元可用"));

        RecyclerView coupons = shop.findViewById(R.id.rvCoupon);
        Host.await(() -> Host.texts(coupons).contains("满100元可用"));
        coupons.getChildAt(0).findViewById(R.id.tvGet).performClick();
        Host.await(() -> Host.texts(coupons).contains("已领取"));
        // After claiming, user 1 has two coupon rows, the one already there plus the new one, so
        // the size minus one is 1.
        assertEquals(1, StandInServer.where("mallCouponGot", "userId", "1").size() - 1);

        // The coupon tab still offers the coupon it listed before: the server refuses it a second time.
        Host.texts(cards);
        ((ViewGroup) cards.getChildAt(0).findViewById(R.id.ll)).getChildAt(0).findViewById(R.id.tvGet).performClick();
        Host.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at two, so the refused repeat claim added no row.
        assertEquals(2, StandInServer.where("mallCouponGot", "userId", "1").size());

        shop.findViewById(R.id.tabCategory).performClick();
        RecyclerView categories = shop.findViewById(R.id.rvCategory);
        Host.await(() -> Host.texts(categories).contains("米面油"));
        Host.texts(categories);
        // Picking the second shop category narrows the same goods list to that category's two
        // goods.
        categories.getChildAt(1).findViewById(R.id.tvTitle).performClick();
        Host.await(() -> names(goods).equals(Arrays.asList("东北大米5kg", "压榨花生油5L")));
    }

    @Test
    public void theCollectionListShowsAndUncollects() {
        openMall();
        mall.findViewById(R.id.btnCollection).performClick();
        CollectionActivity list = Host.next(CollectionActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // User 1 starts with exactly one collected goods.
        Host.await(() -> names(rows).equals(Arrays.asList("家用炒锅")));
        rows.getChildAt(0).findViewById(R.id.tvCancel).performClick();
        Host.await(() -> Host.texts(rows).contains("暂无收藏"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Cancelling the only row leaves the whole table empty, which also shows no other user had
        // collection rows.
        assertEquals(0, StandInServer.table("mallCollection").size());
    }

    private void openMall() {
        // Builds MainActivity through its full lifecycle and taps the second entry of the tab bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        // Finds the mall fragment among the activity's fragments and keeps its view; if none
        // matches, mall keeps its earlier value.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MallFragment) mall = tab.requireView();
        }
        // Waits until the home groups, both category icons and the points goods are all shown, so
        // callers can read these lists at once.
        Host.await(() -> Host.texts(mall.findViewById(R.id.mRecyclerView)).contains("新品上架")
                && Host.texts(mall.findViewById(R.id.rvIcon)).size() == 2 && !Host.texts(mall.findViewById(R.id.rvScore)).isEmpty());
    }

    /** The first goods of the first home group, opened from the mall tab. */
    private GoodsDetailActivity openDetail() {
        openMall();
        RecyclerView groups = mall.findViewById(R.id.mRecyclerView);
        Host.texts(groups);
        ((ViewGroup) groups.getChildAt(0).findViewById(R.id.gv)).getChildAt(0).performClick();
        return Host.next(GoodsDetailActivity.class);
    }

    /**
     * Goes from the first goods' detail page to its shop, waiting for the goods name so the tap
     * comes after the detail has loaded.
     */
    private GoodsShopDetailActivity shop(int storeId) {
        GoodsDetailActivity detail = openDetail();
        Host.await(() -> "不锈钢保温杯".equals(Host.text(detail, R.id.tvGoodsName)));
        detail.findViewById(R.id.tvShop).performClick();
        return Host.next(GoodsShopDetailActivity.class);
    }

    /**
     * Types the word and fires the keyboard's search action; no button is pressed, so the list
     * screen must start its search from the editor action.
     */
    private static void search(GoodsListActivity list, String word) {
        EditText box = list.findViewById(R.id.search_edit);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The goods names shown in a goods list. */
    private static List<String> names(RecyclerView rows) {
        // Only rows that contain a goods-name view are counted, so headers, footers and empty or
        // end texts are skipped; only children currently in the RecyclerView are read.
        List<String> out = new java.util.ArrayList<>();
        Host.texts(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.tvGoodsName);
            if (name != null) out.add(((android.widget.TextView) name).getText().toString());
        }
        return out;
    }
}
