// Stand-in for Google Play services and its map renderer: a map kept in memory.
// MapView: a FrameLayout whose map is handed out later, on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    /** Nothing to restore: the map lives in memory. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to resume: the map draws nothing. */
    public void onResume() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
