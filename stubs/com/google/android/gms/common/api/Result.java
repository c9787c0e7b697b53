// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in location/places/places.tsv.
// Result: what a call answers, with its status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
