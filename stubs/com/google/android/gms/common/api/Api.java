// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in location/places/places.tsv.
// Api: an API a client is built with.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
