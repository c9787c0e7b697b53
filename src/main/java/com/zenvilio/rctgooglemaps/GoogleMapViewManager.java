/*
 * Connects JavaScript to GoogleMapView. The host creates views through createViewInstance, routes
 * each @ReactProp prop to the matching view setter, and sends commands by the ids getCommandsMap
 * exports, which receiveCommand turns into view calls. The manager keeps no state of its own.
 */
package com.zenvilio.rctgooglemaps;

import android.app.Activity;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates GoogleMapView for JavaScript and hands it its props and commands.
 */
public class GoogleMapViewManager extends SimpleViewManager<GoogleMapView> {
    /**
     * These ids are both exported by getCommandsMap and matched in receiveCommand, so each
     * constant must stay the same in both places.
     */
    public static final int COMMAND_REMOVE_ALL_MARKERS = 1;
    public static final int COMMAND_CLEAR_SELECTED_MARKER = 2;

    @Override
    public String getName() {
        return "GoogleMapView";
    }

    @Override
    protected GoogleMapView createViewInstance(ThemedReactContext reactContext) {
        // When the context has no current activity, the themed context itself is passed as the
        // second argument.
        Activity activity = reactContext.getCurrentActivity();
        return new GoogleMapView(reactContext, activity != null ? activity : reactContext);
    }

    @ReactProp(name = "cameraPosition")
    public void setCameraPosition(GoogleMapView view, ReadableMap cameraPosition) {
        view.setCameraPosition(cameraPosition);
    }

    @ReactProp(name = "markers")
    public void setMarkers(GoogleMapView view, ReadableArray markers) {
        view.setMarkers(markers);
    }

    @ReactProp(name = "myLocationEnabled")
    public void setMyLocationEnabled(GoogleMapView view, boolean myLocationEnabled) {
        view.setMyLocationEnabled(myLocationEnabled);
    }

    @ReactProp(name = "trafficEnabled")
    public void setTrafficEnabled(GoogleMapView view, boolean trafficEnabled) {
        view.setTrafficEnabled(trafficEnabled);
    }

    @ReactProp(name = "indoorEnabled")
    public void setIndoorEnabled(GoogleMapView view, boolean indoorEnabled) {
        view.setIndoorEnabled(indoorEnabled);
    }

    @ReactProp(name = "mapType")
    public void setMapType(GoogleMapView view, int mapType) {
        view.setMapType(mapType);
    }

    @ReactProp(name = "shouldRenderClusters")
    public void setShouldRenderClusters(GoogleMapView view, boolean shouldRenderClusters) {
        view.setMapShouldRenderClusters(shouldRenderClusters);
    }

    /**
     * A double, because numeric props arrive from JavaScript as doubles.
     */
    @ReactProp(name = "selectedMarkerKey")
    public void setSelectedMarkerKey(GoogleMapView view, double selectedMarkerKey) {
        view.setSelectedMarkerKey(selectedMarkerKey);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commands = new HashMap<>();
        commands.put("removeAllMarkers", COMMAND_REMOVE_ALL_MARKERS);
        commands.put("clearSelectedMarker", COMMAND_CLEAR_SELECTED_MARKER);
        return commands;
    }

    @Override
    public void receiveCommand(GoogleMapView view, int commandId, ReadableArray args) {
        // An id with no case here is ignored, and args is never read.
        switch (commandId) {
            case COMMAND_REMOVE_ALL_MARKERS:
                view.removeAllMarkers();
                break;
            case COMMAND_CLEAR_SELECTED_MARKER:
                view.clearSelectedMarker();
                break;
        }
    }

    /** topChange is the host's own event; these three are this view's. */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps each native event name to the JavaScript prop that receives it, for example
        // topMarkerTap to onMarkerTap.
        Map<String, Object> events = new HashMap<>();
        events.put("topMapTap", registration("onMapTap"));
        events.put("topMarkerTap", registration("onMarkerTap"));
        events.put("topClusterTap", registration("onClusterTap"));
        return events;
    }

    /**
     * Builds the one-entry registrationName map that the host reads for each direct event.
     */
    private static Map<String, String> registration(String name) {
        Map<String, String> registration = new HashMap<>();
        registration.put("registrationName", name);
        return registration;
    }
}
