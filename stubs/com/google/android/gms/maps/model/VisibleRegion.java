// Stand-in for Google Play services and its map renderer: a map kept in memory.
// VisibleRegion: the box the map shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    /**
     * Only the bounds; unlike Play services, no four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
