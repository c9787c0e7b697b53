// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in places.tsv beside this file.
// Place: one place of the list.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A final class here, whereas Play services declares Place as an interface.
 */
public final class Place {
    private final String id;
    private final String name;
    private final LatLng latLng;

    Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
