// Stand-in for AMap's line (com.amap.api.maps.model.Polyline): one line a map holds.
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
