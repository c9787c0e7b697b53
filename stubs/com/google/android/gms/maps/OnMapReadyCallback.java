// Stand-in for Google Play services and its map renderer: a map kept in memory.
// OnMapReadyCallback: receives the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
