// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in places.tsv beside this file.
// GeoDataApi: autocomplete and look-up by id, for a connected client only.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class GeoDataApi {

    GeoDataApi() {
    }

    /**
     * The places whose name holds the text, ignoring case, in list order with those inside the
     * bounds first (the bounds bias, they don't restrict). Every listed place is a locality, so
     * the geocode type filter keeps them all.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            final GoogleApiClient client, final String query, final LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(() -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (!client.isConnected()) {
                return new AutocompletePredictionBuffer(Status.FAILURE, predictions);
            }
            // The filter argument is never read here; the real service applies it.
            String text = query.toLowerCase(Locale.ROOT);
            for (Place place : Places.all()) {
                if (place.getName().toString().toLowerCase(Locale.ROOT).contains(text)) {
                    predictions.add(new AutocompletePrediction(place));
                }
            }
            if (bounds != null) {
                predictions.sort(Comparator.comparing(p -> !bounds.contains(p.getPlace().getLatLng())));
            }
            return new AutocompletePredictionBuffer(Status.SUCCESS, predictions);
        });
    }

    /** The places with these ids; unsuccessful and empty when none is known. */
    public PendingResult<PlaceBuffer> getPlaceById(final GoogleApiClient client, final String... placeIds) {
        return new PendingResult<>(() -> {
            List<Place> found = new ArrayList<>();
            if (client.isConnected()) {
                for (String id : placeIds) {
                    for (Place place : Places.all()) {
                        if (place.getId().equals(id)) {
                            found.add(place);
                        }
                    }
                }
            }
            return new PlaceBuffer(found.isEmpty() ? Status.FAILURE : Status.SUCCESS, found);
        });
    }
}
