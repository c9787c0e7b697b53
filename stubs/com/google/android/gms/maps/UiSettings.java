// Stand-in for Google Play services and its map renderer: a map kept in memory.
// UiSettings: the map's controls and gestures, kept.
package com.google.android.gms.maps;

/**
 * Only setters are kept, and the state shows through toString. The real class also has getters
 * such as isCompassEnabled.
 */
public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean indoorLevelPickerEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    @Override
    public String toString() {
        return "UiSettings{compass=" + compassEnabled + ", indoorLevelPicker=" + indoorLevelPickerEnabled
                + ", myLocationButton=" + myLocationButtonEnabled + ", tiltGestures=" + tiltGesturesEnabled
                + ", zoomControls=" + zoomControlsEnabled + ", mapToolbar=" + mapToolbarEnabled + "}";
    }
}
