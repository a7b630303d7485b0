// Stand-in for AMap's location source (com.amap.api.maps.LocationSource): the listener a map's location
// layer is handed fixes through.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
