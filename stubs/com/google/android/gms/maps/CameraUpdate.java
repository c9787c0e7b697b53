// Stand-in for Google Play services and its map renderer: a map kept in memory.
// CameraUpdate: either a new camera position, or bounds to fit into the view with a padding.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /**
     * Zoom is capped at a fixed 21 here, while on a real map the maximum zoom depends on the
     * location and the map type.
     */
    private static final float MAX_ZOOM = 21;

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, View view) {
        if (position != null) {
            return position;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
        }
        double[] sw = Projection.toWorld(bounds.southwest);
        double[] ne = Projection.toWorld(bounds.northeast);
        float density = view.getResources().getDisplayMetrics().density;
        double width = Math.max(1, view.getWidth() / density - 2 * padding / density);
        double height = Math.max(1, view.getHeight() / density - 2 * padding / density);
        double zoomX = Math.log(width / Math.max(ne[0] - sw[0], 1e-9)) / Math.log(2);
        double zoomY = Math.log(height / Math.max(sw[1] - ne[1], 1e-9)) / Math.log(2);
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        return new CameraPosition(Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2), zoom, 0, 0);
    }
}
