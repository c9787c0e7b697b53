/*
 * Holds one marker read from a React Native map as a ClusterItem whose fields are fixed at
 * construction, for the clustering library and GoogleMapClusterItemRenderer to read. The
 * constructor requires a position map with latitude and longitude. Every other key is optional: a
 * missing key, title, snippet or image stays null, opacity defaults to 0.9 and zIndex to 0.
 */
package com.zenvilio.rctgooglemaps;

import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class GoogleMapClusterItem implements ClusterItem {
    private final Double id;
    private final Float zIndex;
    private final String iconName;
    private final Float alpha;
    private final LatLng position;
    private final String title;
    private final String snippet;

    private LatLng _getLatLng(ReadableMap pos) {
        return new LatLng(pos.getDouble("latitude"), pos.getDouble("longitude"));

    }

    public GoogleMapClusterItem(ReadableMap marker) {
        final LatLng position = _getLatLng(marker.getMap("position"));

        // A missing key gives a null id, which the renderer's id comparison counts as equal only
        // to another null id.
        this.id = marker.hasKey("key") ? marker.getDouble("key") : null;
        this.title = marker.hasKey("title") ? marker.getString("title") : null;
        this.snippet = marker.hasKey("snippet") ? marker.getString("snippet") : null;
        this.alpha = (float) (marker.hasKey("opacity") ? marker.getDouble("opacity") : 0.9);
        this.iconName = marker.hasKey("image") ? marker.getString("image") : null;
        this.zIndex = (float) (marker.hasKey("zIndex") ? marker.getDouble("zIndex") : 0);

        this.position = position;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public Float getAlpha() {
        return alpha;
    }

    public String getIconName() {
        return iconName;
    }

    public Double getId() {
        return id;
    }

    public Float getZIndex() {
        return zIndex;
    }
}
