// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in places.tsv beside this file.
// Places: the API and its place list, read once from places.tsv.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private static List<Place> places;
    private static volatile boolean serviceAvailable = true;

    private Places() {
    }

    /** The service is there when the host has not taken it away and its place list can be read. */
    public static boolean isServiceAvailable() {
        return serviceAvailable && all() != null;
    }

    /** A host-side call that stands for Google Play services going missing or coming back. */
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    static synchronized List<Place> all() {
        if (places == null) {
            places = read();
        }
        return places;
    }

    private static List<Place> read() {
        try (InputStream in = Places.class.getResourceAsStream("places.tsv")) {
            if (in == null) {
                return null;
            }
            List<Place> list = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                list.add(new Place(f[0], f[1], new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
            }
            return Collections.unmodifiableList(list);
        } catch (IOException e) {
            return null;
        }
    }
}
