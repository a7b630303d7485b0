/*
 * Tests the run feature, whose page is a Flutter screen. Native code is driven by feeding method
 * calls into the Faraday common channel and pushing fixes through the location client. What native
 * code sends back to Dart is read from Faraday's notification list. A run ends when Dart pushes
 * runEnd with its totals, which opens the summary screen; the two tests check that summary with
 * and without location permission.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.yuxiaor.flutter.g_faraday.Faraday;
import com.yuxiaor.flutter.g_faraday.FlutterPage;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunningTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Receives the replies to the simulated Dart calls and drops them, because the tests check
     * effects through notifications and toasts instead.
     */
    private static final MethodChannel.Result ANSWER = new MethodChannel.Result() {
        public void success(Object result) {
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        public void notImplemented() {
        }
    };

    private ActivityController<MainActivity> main;
    /**
     * Faraday's notification list belongs to a singleton, so it outlives each test instance. setUp
     * clears it so that only this test's messages are counted.
     */
    private final List<Pair<String, Object>> toFlutter = Faraday.INSTANCE.getNotifications();

    @Before
    public void setUp() {
        Host.startServer();
        toFlutter.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    /** The run page as the hub's 健步走 opens it; the Dart side is the test. */
    private FlutterPage runPage() {
        Host.tapHub(main.get(), "健步走");
        FlutterPage page = Host.next(FlutterPage.class);
        // The page's first text confirms that the Flutter route that opened is the running page.
        assertTrue(Host.texts(page.getWindow().getDecorView()).get(0).startsWith("Flutter: running"));
        return page;
    }

    private static void dart(String method) {
        // Acts as if Dart had called method with no arguments.
        Faraday.INSTANCE.getCommonChannel().receive(new MethodCall(method, null), ANSWER);
    }

    private static void fix(double lat, double lon) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        AMapLocationClient.deliver(fix);
    }

    private static RunEndActivity endRun() {
        // These are the totals Dart would send at the end of a run. With 1500 for time and 2500.0
        // for distance, the summary shows 2.50 and a pace of 10′0, because 1500 / 2.5 = 600 per
        // kilometre, which is ten minutes. The same 1500 seconds is 25 minutes and shows as
        // 0:0:25:0.
        HashMap<String, Object> data = new HashMap<>();
        data.put("startTime", "2024-05-01 07:00:00");
        data.put("whenTime", 1500);
        data.put("onceKilometre", 2500.0);
        data.put("kilocalorie", 180);
        data.put("lngLat", "[{\"lat\":35.7627,\"lon\":115.0292},{\"lat\":35.77,\"lon\":115.03},{\"lat\":35.78,\"lon\":115.04}]");
        Faraday.INSTANCE.pushNative("runEnd", data);
        return Host.next(RunEndActivity.class);
    }

    @Test
    public void aRunGetsFixesAndItsEndShowsDistancePaceAndTrack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        FlutterPage page = runPage();
        dart("startLocation");
        fix(35.7627, 115.0292);
        fix(35.77, 115.03);
        // Each fix is forwarded to Dart as a location message, so the latest message carries the
        // second fix.
        Pair<String, Object> last = toFlutter.get(toFlutter.size() - 1);
        assertEquals("location", last.getFirst());
        assertEquals(Map.of("lat", 35.77, "lon", 115.03), last.getSecond());
        toFlutter.clear();
        // getLocation answers by sending the latest fix again, which is why the list, just
        // cleared, is no longer empty.
        dart("getLocation");
        assertEquals(Map.of("lat", 35.77, "lon", 115.03), toFlutter.get(toFlutter.size() - 1).getSecond());
        dart("stopLocation");
        // After stopLocation no fix may reach Dart, so the count taken here must stay the same
        // after one more fix.
        int sent = toFlutter.size();
        fix(35.78, 115.04);
        assertEquals(sent, toFlutter.size());

        RunEndActivity end = endRun();
        assertEquals("2.50", Host.text(end, R.id.tvKM));
        assertEquals("10′0", Host.text(end, R.id.tvPeiSu));
        assertEquals("0:0:25:0", Host.text(end, R.id.tvWhenTime));
        assertEquals("180", Host.text(end, R.id.tvKilocalorie));
        List<Marker> ends = ((MapView) end.findViewById(R.id.mapView)).getMap().getMapScreenMarkers();
        // Only the start and the end of the three-point track get markers, and the second marker
        // sits on the last point.
        assertEquals(2, ends.size());
        assertEquals(35.78, ends.get(1).getPosition().latitude, 1e-9);

        // Going back from the summary also closes the Flutter run page but leaves the main screen
        // open.
        end.onBackPressedSupport();
        assertTrue(end.isFinishing());
        assertTrue(page.isFinishing());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void withoutLocationPermissionFixesFailAndTheSummaryAsksForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        runPage();
        dart("startLocation");
        fix(35.7627, 115.0292);
        // With permission denied, a fix only produces a failure toast and nothing is sent to Dart.
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertTrue(toFlutter.isEmpty());

        RunEndActivity end = endRun();
        ShadowActivity.PermissionsRequest asked = shadowOf(end).getLastRequestedPermission();
        // The summary asks again for both location permissions, with request code 10.
        assertEquals(10, asked.requestCode);
        assertEquals(List.of(LOCATION), List.of(asked.requestedPermissions));
        // Even when that request is refused, the summary still shows the distance and both track
        // markers.
        end.onRequestPermissionsResult(10, LOCATION, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("2.50", Host.text(end, R.id.tvKM));
        assertEquals(2, ((MapView) end.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size());
    }
}
