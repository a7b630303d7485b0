// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient). Location is a device
// that is not here: the fixes come from deliver(), which a test (or the launch) calls as the device would.
// A started client hands each fix to its listener; without the location permission it hands an error
// (code 12) instead, as AMap does.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final List<AMapLocationClient> STARTED = new ArrayList<>();
    private static AMapLocation last;

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The device reports a fix to every started client. */
    public static void deliver(AMapLocation fix) {
        last = fix;
        for (AMapLocationClient client : new ArrayList<>(STARTED)) {
            AMapLocation given = fix;
            if (client.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                given = new AMapLocation(fix.getProvider());
                given.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            }
            if (client.listener != null) client.listener.onLocationChanged(given);
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!STARTED.contains(this)) STARTED.add(this);
    }

    public void stopLocation() {
        STARTED.remove(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The device's last fix, or null before the first. */
    public AMapLocation getLastKnownLocation() {
        return last;
    }
}
