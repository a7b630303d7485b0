package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.lannenia.puyanggonghui.ui.adapter.SelectImgAdapter;
import org.lannenia.puyanggonghui.view.CustomSearchView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The union services the hub opens: news, activities, venues, legal aid, county unions, joining, studios. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnionServicesTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void newsListAndArticle() {
        ZhiGongNewsActivity list = Host.hub("工会新闻", ZhiGongNewsActivity.class);
        tap(list, "全市职工技能大赛启动");
        ZhiGongDetailActivity article = started(ZhiGongDetailActivity.class);
        Host.await(() -> !Host.text(article, R.id.tvTitle).isEmpty());
        assertEquals("全市职工技能大赛启动", Host.text(article, R.id.tvTitle));
        assertEquals("大赛设电工、焊工、数控车工等12个工种。", Host.text(article, R.id.tvContent).trim());
        // The article screen shows the read count held by the server, here 19.
        assertEquals("19阅读", Host.text(article, R.id.tvExtra));
    }

    @Test
    public void signUpForAnActivityAndCancel() {
        ZhiGongActiveActivity list = Host.hub("职工活动", ZhiGongActiveActivity.class);
        tap(list, "春季职工健步走");
        ZhiGongDetailActivity detail = started(ZhiGongDetailActivity.class);
        Host.await(() -> Host.text(detail, R.id.tvExtra).endsWith("已报名1人"));
        detail.findViewById(R.id.btnSign).performClick();
        started(LoginActivity.class); // nobody logged in yet

        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", null));
        detail.findViewById(R.id.btnSign).performClick();
        Host.await(() -> Host.text(detail, R.id.btnSign).equals("取消报名"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Signing up raises the count from 1 to 2, turns the button into cancel, and stores one
        // sign-up row for user 1. Cancelling reverses all three.
        assertEquals("地点：龙湖公园东门\n已报名2人", Host.text(detail, R.id.tvExtra));
        assertEquals(1, StandInServer.where("siteUser", "userId", "1").size());

        detail.findViewById(R.id.btnSign).performClick();
        Host.await(() -> Host.text(detail, R.id.btnSign).equals("一键报名"));
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandInServer.where("siteUser", "userId", "1").size());
    }

    @Test
    public void aCultureVenue() {
        tap(Host.hub("文化阵地", ZhiGongWenHuaActivity.class), "市工人文化宫");
        ZhiGongDetailActivity venue = started(ZhiGongDetailActivity.class);
        Host.await(() -> !Host.text(venue, R.id.tvTitle).isEmpty());
        assertEquals("地址：华龙区人民路88号\n电话：0393-4412345", Host.text(venue, R.id.tvExtra));
        // A venue's address and phone are joined on two lines in tvExtra, and its opening hours go
        // in tvTime.
        assertEquals("每天 9:00-21:00", Host.text(venue, R.id.tvTime));
    }

    @Test
    public void aLegalCaseWithItsReply() {
        FalvActivity list = Host.hub("法律援助", FalvActivity.class);
        Host.await(() -> Host.texts(list.findViewById(R.id.mRecyclerView)).contains("陈女士"));
        tap(list, "工资拖欠");
        ZhiGongDetailActivity legal = started(ZhiGongDetailActivity.class);
        Host.await(() -> !Host.text(legal, R.id.tvTitle).isEmpty());
        // A legal case's detail shows the applicant, then the reply on the next line.
        assertEquals("刘师傅\n答复：已协调劳动监察大队介入，公司承诺月底前补发。", Host.text(legal, R.id.tvExtra));
    }

    @Test
    public void chooseACounty() {
        GongHuiXuanZeActivity list = Host.hub("县区工会", GongHuiXuanZeActivity.class);
        tap(list, "清丰县总工会");
        // Choosing the county row stores its code as the app's current county.
        assertEquals("410922", App.Companion.getCurrentCounty().getCounty());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        Host.texts(rv);
        // Only the chosen row, the second, shows the check image. The first row hides it with
        // INVISIBLE, which keeps the space it takes.
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.ivThumb).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.ivThumb).getVisibility());
    }

    @Test
    public void applyToJoinAndBindAMembership() {
        Host.logIn(new LoginBean(2, "李会员", null, "13903930002", "0", null));
        JoinUnionActivity join = Host.hub("会员入会", JoinUnionActivity.class);
        ((EditText) join.findViewById(R.id.etUnion)).setText("供电");
        join.findViewById(R.id.btnSearch).performClick();
        ListView unions = join.findViewById(R.id.lvUnion);
        Host.await(() -> unions.getAdapter() != null);
        // Searching by part of a name finds one union, and picking that union fills in its full
        // name.
        assertEquals(1, unions.getAdapter().getCount());
        unions.performItemClick(null, 0, 0);
        assertEquals("濮阳市供电公司工会", Host.text(join, R.id.tvUnion));
        ((EditText) join.findViewById(R.id.etName)).setText("李红");
        ((EditText) join.findViewById(R.id.etPhone)).setText("13903930002");
        ((EditText) join.findViewById(R.id.etIdCard)).setText("4109011990");
        join.findViewById(R.id.btnSubmit).performClick();
        // A ten-digit ID number is refused with a toast, so nothing is submitted.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) join.findViewById(R.id.etIdCard)).setText("410901199006060022");
        join.findViewById(R.id.btnSubmit).performClick();
        Host.await(join::isFinishing);
        // The accepted application is stored against union 2 and user 2.
        JsonObject applied = StandInServer.find("memberInformation", "idCard", "410901199006060022");
        assertEquals(2, applied.get("unionId").getAsInt());
        assertEquals(2, applied.get("userId").getAsInt());

        JoinUnionActivity bind = Robolectric.buildActivity(JoinUnionActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.etCardName)).setText("王秀英");
        ((EditText) bind.findViewById(R.id.etCardNo)).setText("410901199203150026");
        bind.findViewById(R.id.btnBind).performClick();
        Host.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding links member row 2 to the user and marks that user as a member.
        assertEquals(2, StandInServer.find("member", 2).get("userId").getAsInt());
        assertEquals("1", StandInServer.find("user", 2).get("ismember").getAsString());
    }

    @Test
    public void createAStudioWithTwoImagesThenAProject() throws IOException {
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", null));
        ChuangXinGongZuoShiActivity list = Host.hub("创新工作室", ChuangXinGongZuoShiActivity.class);
        CustomSearchView search = list.findViewById(R.id.searchView);
        search.setSearchInputText("油田");
        search.getSearchEditView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search keeps only matching studios. Waiting for a non-matching one to vanish shows
        // that the filtered list has arrived.
        Host.await(() -> !Host.texts(list.findViewById(R.id.mRecyclerView)).contains("李师傅数控创新工作室"));
        assertTrue(Host.texts(list.findViewById(R.id.mRecyclerView)).contains("油田采油技术工作室"));

        mine(list);
        TradeMemberActivity check = started(TradeMemberActivity.class); // the OA staff check first
        ((EditText) check.findViewById(R.id.etName)).setText("zhangjg");
        ((EditText) check.findViewById(R.id.etCard)).setText("gh123456");
        // Passing the check finishes that screen, after which the same tap opens the creation
        // form.
        check.findViewById(R.id.btnNext).performClick();
        Host.await(check::isFinishing);

        mine(list);
        ChuangXinCreateUpdateActivity form = started(ChuangXinCreateUpdateActivity.class);
        fill(form, "张师傅电工创新工作室");
        pick(form, 2);
        form.findViewById(R.id.btnSubmit).performClick();
        Host.await(form::isFinishing);
        ChuangXinCreateResultActivity result = started(ChuangXinCreateResultActivity.class);
        assertEquals("您的申请已提交，正在审核中", Host.text(result, R.id.tv1));
        JsonObject studio = StandInServer.find("innovate", "userId", 1);
        // Each of the two picked images becomes one upload row.
        assertEquals(2, StandInServer.table("upload").size());
        String sent = StandInServer.find("upload", 1).get("data").getAsString(); // compressed before it was sent
        // Decoded from base64, the first upload is under half the size of the PNG file it came
        // from.
        assertTrue(java.util.Base64.getDecoder().decode(sent).length < new File(form.getCacheDir(), "photo0.png").length() / 2);
        // The studio's image points at the first upload's address, and the studio waits for review
        // with audit 0.
        assertEquals(StandInServer.url("upload/1"), studio.get("img").getAsString());
        assertEquals(0, studio.get("audit").getAsInt());

        studio.addProperty("audit", 1); // the union approves it
        mine(list);
        // With audit 1, the same tap now opens the studio's detail screen.
        ChuangXinGongZuoShiDetailActivity detail = started(ChuangXinGongZuoShiDetailActivity.class);
        Host.await(() -> Host.text(detail, R.id.tvTitle).equals("张师傅电工创新工作室"));
        detail.findViewById(R.id.btnAdd).performClick();
        ChuangXinCreateProjectActivity project = started(ChuangXinCreateProjectActivity.class);
        ((EditText) project.findViewById(R.id.etTitle)).setText("配电柜快速检测仪");
        ((EditText) project.findViewById(R.id.etDetail)).setText("检测时间缩短一半。");
        pick(project, 1);
        project.findViewById(R.id.btnSubmit).performClick();
        Host.await(project::isFinishing);
        // The new project is stored under the studio's id.
        assertEquals(studio.get("id").getAsInt(), StandInServer.find("projectPatent", "title", "配电柜快速检测仪").get("innovateId").getAsInt());
    }

    @Test
    public void aRefusedStudioIsResubmitted() throws IOException {
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", null));
        // With the trade-user flag already set, the tap goes straight to the studio's status,
        // without the check screen the previous test passed.
        SPUtils.getInstance().put(Constant.ISTRADEUSER, "1");
        StandInServer.insert("innovate", StandInServer.obj("userId", 1, "studioName", "旧名称", "audit", 2, "unauditReason", "材料不全"));
        mine(Host.hub("创新工作室", ChuangXinGongZuoShiActivity.class));
        ChuangXinCreateResultActivity result = started(ChuangXinCreateResultActivity.class);
        // A row with audit 2 shows the refusal and its stored reason.
        assertEquals("抱歉，您的申请没有通过", Host.text(result, R.id.tv1));
        assertEquals("材料不全", Host.text(result, R.id.tv2));
        result.findViewById(R.id.btnInput).performClick();

        ChuangXinCreateUpdateActivity form = started(ChuangXinCreateUpdateActivity.class);
        form.findViewById(R.id.btnSubmit).performClick();
        // The form checks its text fields before its images, so an empty form and a form without
        // images get different toasts.
        assertEquals("请填写所有内容", ShadowToast.getTextOfLatestToast());
        fill(form, "新名称");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pick(form, 1);
        form.findViewById(R.id.btnSubmit).performClick();
        Host.await(form::isFinishing);
        JsonObject studio = StandInServer.find("innovate", "userId", 1);
        // The resubmission rewrites the refused row (id 3) in place: the name changes, audit goes
        // back to 0, and the table still has three rows.
        assertEquals(3, studio.get("id").getAsInt());
        assertEquals("新名称", studio.get("studioName").getAsString());
        assertEquals(0, studio.get("audit").getAsInt());
        assertEquals(3, StandInServer.table("innovate").size());
    }


    /** The activity the app starts next, once it has started one. */
    private static <T extends Activity> T started(Class<T> cls) {
        // peekNextStartedActivity leaves the intent queued, so Host.next can still take it.
        Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.next(cls);
    }

    /** Taps the list row showing that text, once it shows. */
    private static void tap(Activity act, String text) {
        RecyclerView rv = act.findViewById(R.id.mRecyclerView);
        Host.await(() -> Host.texts(rv).contains(text));
        // Climbs from the view holding text up to the list's direct child, so that the click lands
        // on the row itself. The text must lie inside the list.
        View row = Host.find(rv, text);
        while (row.getParent() != rv) row = (View) row.getParent();
        row.performClick();
    }

    private static void mine(ChuangXinGongZuoShiActivity list) {
        Host.find(list.findViewById(R.id.topbar), "我的工作室").performClick();
    }

    private static void fill(Activity form, String name) {
        ((EditText) form.findViewById(R.id.etTitle)).setText(name);
        ((EditText) form.findViewById(R.id.etIndustry)).setText("电力");
        ((EditText) form.findViewById(R.id.etDetail)).setText("配电设备检修革新。");
    }

    /** Puts n images in the device's media store and picks them all through the form's add tile. */
    private static void pick(Activity form, int n) throws IOException {
        // The _data and mime_type columns are the media store's file path and type columns.
        MatrixCursor images = new MatrixCursor(new String[] {"_data", "mime_type"});
        for (int i = 0; i < n; i++) {
            File file = new File(form.getCacheDir(), "photo" + i + ".png");
            // Random pixels seeded by i give the same noisy image on each run, and PNG cannot
            // shrink such an image much.
            int[] noise = new java.util.Random(i).ints(1200 * 1200).toArray(); // a photo-sized picture, over 800 KB
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(noise, 1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.addRow(new Object[] {file.getPath(), "image/png"});
        }
        // The media provider answers every query with these rows, so the picker lists exactly the
        // n files.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return images; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        RecyclerView rv = form.findViewById(R.id.mRecyclerView);
        Host.texts(rv);
        // Child 0 is the add tile, which opens a dialog whose custom view holds a grid of the
        // listed images.
        rv.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Selects the first n grid items and confirms. The adapter's picked list holds n images
        // once it updates.
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> ((SelectImgAdapter) rv.getAdapter()).getImageList().size() == n);
    }
}
