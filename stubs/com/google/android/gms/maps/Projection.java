// Stand-in for Google Play services and its map renderer: a map kept in memory.
// Projection: the visible region, from the camera and the view's size (Web Mercator, 256 dp
// world at zoom 0; bearing and tilt are not drawn).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final View view;

    Projection(CameraPosition camera, View view) {
        this.camera = camera;
        this.view = view;
    }

    public VisibleRegion getVisibleRegion() {
        double scale = Math.pow(2, camera.zoom);
        float density = view.getResources().getDisplayMetrics().density;
        double halfWidth = view.getWidth() / density / 2 / scale;
        double halfHeight = view.getHeight() / density / 2 / scale;
        double[] center = toWorld(camera.target);
        LatLng southwest = fromWorld(center[0] - halfWidth, Math.min(256, center[1] + halfHeight));
        LatLng northeast = fromWorld(center[0] + halfWidth, Math.max(0, center[1] - halfHeight));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    /** A point in world units at zoom 0: x east from -180°, y south from the top. */
    static double[] toWorld(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return new double[]{(point.longitude + 180) / 360 * 256,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256};
    }

    static LatLng fromWorld(double x, double y) {
        double n = Math.PI - 2 * Math.PI * y / 256;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), Math.max(-180, Math.min(179.999999, x / 256 * 360 - 180)));
    }
}
