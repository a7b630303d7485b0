// Stand-in for AMap's 3D map view (com.amap.api.maps.MapView): the real one renders through native
// libraries that cannot load here. This one is a plain view that draws what its AMap was given (polylines,
// markers with their titles) around the camera's target at the camera's zoom.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These calls do nothing in this stub. AMap's MapView needs them to create, pause, save and
     * free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Where a point falls on the view: Web Mercator pixels at the camera's zoom, around its target. */
    private PointF project(LatLng p, LatLng target) {
        double scale = 256 * Math.pow(2, map.zoom) / 360;
        return new PointF((float) ((p.longitude - target.longitude) * scale + getWidth() / 2.0),
                (float) ((mercator(target.latitude) - mercator(p.latitude)) * scale + getHeight() / 2.0));
    }

    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE8));
        LatLng target = map.target();
        if (target == null) return;
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < line.getPoints().size(); i++) {
                PointF a = project(line.getPoints().get(i - 1), target), b = project(line.getPoints().get(i), target);
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(28);
        for (Marker marker : map.getMapScreenMarkers()) {
            PointF at = project(marker.getPosition(), target);
            if (marker.getOptions().getIcon() != null) {
                canvas.drawBitmap(marker.getOptions().getIcon().getBitmap(), at.x - 24, at.y - 48, paint);
            } else {
                paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
                canvas.drawCircle(at.x, at.y, 12, paint);
            }
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), at.x + 16, at.y, paint);
            }
        }
    }
}
