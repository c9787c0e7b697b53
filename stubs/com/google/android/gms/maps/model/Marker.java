// Stand-in for Google Play services and its map renderer: a map kept in memory.
// Marker: one marker on the map, until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final BitmapDescriptor icon;
    private final float alpha;
    private final float zIndex;
    private LatLng position;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        // Title and snippet are dropped here, while the real marker keeps them for its info
        // window.
        this.position = options.position;
        this.icon = options.icon;
        this.alpha = options.alpha;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Host side: what the icon was made from. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", alpha=" + alpha + ", zIndex=" + zIndex + ", icon=" + icon
                + (infoWindowShown ? ", info window shown" : "") + "}";
    }
}
