// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in location/places/places.tsv.
// ConnectionResult: why a client could not connect.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int INTERNAL_ERROR = 8;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
