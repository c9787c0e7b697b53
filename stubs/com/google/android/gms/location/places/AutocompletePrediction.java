// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in places.tsv beside this file.
// AutocompletePrediction: one place that matched a query.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    Place getPlace() {
        return place;
    }

    /**
     * The style is ignored here and only the name is returned; Play services styles the matched
     * text.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.getName();
    }

    public String getPlaceId() {
        return place.getId();
    }
}
