// Stand-in for AMap's map controller (com.amap.api.maps.AMap): keeps the markers, polylines, camera and
// location-layer settings it is given, and has its MapView draw them.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    float zoom = 10;
    LatLng target;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int myLocationType;

    AMap(MapView view) {
        this.view = view;
    }

    /** The camera's target; before one is set, the first point the map holds. */
    LatLng target() {
        if (target != null) return target;
        if (!polylines.isEmpty() && !polylines.get(0).getPoints().isEmpty()) return polylines.get(0).getPoints().get(0);
        return markers.isEmpty() ? null : markers.get(0).getPosition();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        view.invalidate();
    }

    /**
     * Ignored in this stub; AMap uses the value to place the map's text labels above or below its
     * other layers.
     */
    public void setMapTextZIndex(int zIndex) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options);
    }

    /**
     * Gives every marker the map holds, unlike AMap, which gives only the markers in the visible
     * area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }
}
