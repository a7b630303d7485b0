/*
 * Drives the address screens as a user would, against StandInServer, with user 7 logged in before
 * each test. The tests add an address through the region picker, refuse a bad phone number, edit a
 * seeded address, and delete one, checking both the server's address table and the rows of
 * AddressListActivity. The list is opened with code 1 and its controller kept in list, so backTo
 * can pause and resume it to make it reload. Row checks first lay the RecyclerView out at 1080 by
 * 1920, so only rows that fit are counted.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.yuxiaor.flutter.g_faraday.Faraday;

import java.util.Map;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Set by openList; backTo reuses it after a detail screen has finished.
     */
    private ActivityController<AddressListActivity> list;

    @Before
    public void setUp() {
        Host.startServer();
        // Id 7 is the userId the seeded rows carry and the saved row is checked against.
        Host.logIn(new LoginBean(7, "张三", null, "13800000007", "1", null));
    }

    @Test
    public void addAddressWithTheRegionPickerShowsItOnServerAndInList() {
        RecyclerView rows = openList();
        list.get().findViewById(R.id.btnAddAddress).performClick();
        AddressDetailActivity detail = Host.next(AddressDetailActivity.class);
        type(detail, R.id.etName, "李四");
        type(detail, R.id.etPhone, "13912345678");
        type(detail, R.id.etAddress, "人民路1号");
        // Indexes are rows on the city and county wheels; the province wheel stays on its first
        // row.
        pick(detail, 1, 1); // 河南省 > 郑州市 > 金水区
        assertEquals("河南省郑州市金水区", Host.text(detail, R.id.tvSelectAddress));
        detail.findViewById(R.string.save).performClick();
        // Saving ends by finishing the screen, so the table is read only after that.
        Host.await(detail::isFinishing);

        assertEquals(1, StandInServer.table("address").size());
        JsonObject row = StandInServer.table("address").get(0).getAsJsonObject();
        assertEquals("李四", row.get("name").getAsString());
        assertEquals(7, row.get("userId").getAsInt());
        // The ids the test expects for the first province, its row-1 city and that city's row-1
        // county.
        assertEquals(41, row.get("provinceId").getAsInt());
        assertEquals(4101, row.get("cityId").getAsInt());
        assertEquals(410105, row.get("countyId").getAsInt());
        assertEquals("金水区", row.get("countyName").getAsString());

        // The list reloads on resume, so one row shows the new address came back from the server.
        backTo(rows, 1);
        assertEquals("李四", rowText(rows, R.id.tvName));
        assertEquals("河南省郑州市金水区人民路1号", rowText(rows, R.id.tvAddress));
    }

    @Test
    public void badPhoneNumberIsRefusedWithTheAppsMessage() {
        AddressDetailActivity detail = Robolectric.buildActivity(AddressDetailActivity.class).setup().get();
        type(detail, R.id.etName, "李四");
        // Seven digits, too short for a mobile number.
        type(detail, R.id.etPhone, "1391234");
        type(detail, R.id.etAddress, "人民路1号");
        pick(detail, 0, 0);
        detail.findViewById(R.string.save).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // Refused before sending: the screen stays open and the table stays empty.
        assertFalse(detail.isFinishing());
        assertEquals(0, StandInServer.table("address").size());
    }

    @Test
    public void editAddressUpdatesTheSameRowAndTellsFlutter() {
        // The id the server gave the seeded row, used to find the same row after the edit.
        int id = seedAddress();
        RecyclerView rows = openList();
        AddressDetailActivity detail = edit(rows);
        assertEquals("王五", Host.text(detail, R.id.etName));
        // A loaded address shows its region names separated by spaces, unlike the joined text
        // right after a pick.
        assertEquals("河南省 濮阳市 华龙区", Host.text(detail, R.id.tvSelectAddress));
        type(detail, R.id.etName, "王六");
        type(detail, R.id.etPhone, "13700000000");
        pick(detail, 0, 1); // 濮阳市 > 濮阳县
        detail.findViewById(R.string.save).performClick();
        Host.await(detail::isFinishing);

        // Still one row, so the edit updated the row in place and did not insert one.
        assertEquals(1, StandInServer.table("address").size());
        JsonObject row = StandInServer.find("address", id);
        assertEquals("王六", row.get("name").getAsString());
        assertEquals("13700000000", row.get("tel").getAsString());
        assertEquals("濮阳县", row.get("countyName").getAsString());
        // The newest notification Faraday holds must be AddressInfo, carrying the edited name and
        // the same id.
        Pair<String, Object> note = Faraday.INSTANCE.getNotifications().get(Faraday.INSTANCE.getNotifications().size() - 1);
        assertEquals("AddressInfo", note.getFirst());
        assertEquals("王六", ((Map<?, ?>) note.getSecond()).get("name"));
        assertEquals(id, ((Map<?, ?>) note.getSecond()).get("id"));

        backTo(rows, 1);
        // Awaited, not asserted at once: the count is already 1 before the reload, so the row can
        // still show the old name.
        Host.await(() -> "王六".equals(rowText(rows, R.id.tvName)));
    }

    @Test
    public void deleteAddressRemovesItFromServerAndList() {
        seedAddress();
        RecyclerView rows = openList();
        AddressDetailActivity detail = edit(rows);
        View delete = detail.findViewById(R.id.btnDelete);
        // The test requires the delete button to show when the detail is opened for editing.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Host.await(detail::isFinishing);
        assertEquals(0, StandInServer.table("address").size());
        // After the reload the list must show no rows.
        backTo(rows, 0);
    }

    // ---- as a user would ----

    private int seedAddress() {
        // One address for user 7 with isDefault 1 and deleteState 1; returns the id the server
        // assigned.
        return StandInServer.insert("address", StandInServer.obj("userId", 7, "name", "王五", "tel", "13600000000",
                "provinceId", 41, "provinceName", "河南省", "cityId", 4109, "cityName", "濮阳市", "countyId", 410902,
                "countyName", "华龙区", "addressDetail", "胜利路2号", "isDefault", 1, "deleteState", 1)).get("id").getAsInt();
    }

    /** The mine tab's address entry: the list with code 1. */
    private RecyclerView openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("code", 1);
        list = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
        RecyclerView rows = list.get().findViewById(R.id.mRecyclerView);
        // Waits until the list shows as many rows as the table holds; with an empty table this
        // holds at once.
        Host.await(() -> !list.get().isFinishing() && shown(rows) == StandInServer.table("address").size());
        return rows;
    }

    private AddressDetailActivity edit(RecyclerView rows) {
        // The edit icon is a child click target of the row, so it is clicked directly rather than
        // the row.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        AddressDetailActivity detail = Host.next(AddressDetailActivity.class);
        assertEquals(detail.getString(R.string.title_shop_address_update), title(detail));
        return detail;
    }

    /** Back on the list: it reloads on resume. */
    private void backTo(RecyclerView rows, int count) {
        // Pausing then resuming makes the list reload from the server.
        list.pause().resume();
        Host.await(() -> shown(rows) == count);
    }

    private static int shown(RecyclerView rows) {
        // Measuring and laying out makes the RecyclerView bind rows, so getChildCount counts the
        // rows shown on screen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildCount();
    }

    private static String rowText(RecyclerView rows, int id) {
        // Always reads the first row on screen.
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Opens the region picker once the tree has come, picks the city and county rows of the first province and confirms. */
    private static void pick(AddressDetailActivity detail, int city, int county) {
        View field = detail.findViewById(R.id.tvSelectAddress);
        // Clicks the field on each try until a dialog shows, since the picker opens only after the
        // region tree has arrived.
        Host.await(() -> {
            field.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        // The picker is walked by child index: child 0 is its top bar, child 1 holds the province,
        // city and county wheels at indexes 0 to 2.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) root.getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        tap((ListView) wheels.getChildAt(1), city);
        tap((ListView) wheels.getChildAt(2), county);
        ViewGroup bar = (ViewGroup) picker.getChildAt(0);
        TextView ok = (TextView) bar.getChildAt(2);
        // Checks that bar child 2 is the confirm button before clicking it.
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
    }

    private static void tap(ListView wheel, int position) {
        // Builds the row view from the adapter and reports a click at that position, as a tap on
        // the wheel would.
        wheel.performItemClick(wheel.getAdapter().getView(position, null, wheel), position, position);
    }

    private static void type(AddressDetailActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String title(AddressDetailActivity a) {
        return String.valueOf(a.getTopbar().getTopBar().getTitle());
    }
}
