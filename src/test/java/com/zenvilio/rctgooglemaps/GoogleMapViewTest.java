/*
 * Robolectric tests for the map view and its manager, driven the way React Native drives them:
 * props go through GoogleMapViewManager setters, commands go through receiveCommand, and events
 * are read back from an RCTEventEmitter lambda that logs each name and payload. setUp builds one
 * view laid out at 1080×1920, keeps its GoogleMap once ready, and sets a starting camera before
 * the map is ready. Marker updates land asynchronously, so tests call settle before reading the
 * map's markers. The tests cover deferred camera and option changes, bounds fitting, reconciling
 * markers by key, cluster icon sizes, selection, event dispatch and removal.
 */
package com.zenvilio.rctgooglemaps;

import android.Manifest;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvilio.zenvilio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapViewTest {

    private final ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final List<String> events = new ArrayList<>();
    private final List<WritableMap> eventData = new ArrayList<>();
    private GoogleMapViewManager manager;
    private GoogleMapView view;
    private GoogleMap map;

    @Before
    public void setUp() {
        // Each event goes into two parallel lists, so events.get(i) pairs with eventData.get(i).
        reactContext.setJSModule(RCTEventEmitter.class, (target, name, event) -> {
            events.add(name);
            eventData.add(event);
        });
        // Casts the first view manager, so this depends on GoogleMapViewManager being listed
        // first.
        manager = (GoogleMapViewManager) new GoogleMapPackage().createViewManagers(reactContext).get(0);
        view = manager.createView(new ThemedReactContext(reactContext, reactContext));
        // Gives the view a size; as the test with the view that is not laid out shows, fitting
        // bounds depends on it.
        view.layout(0, 0, 1080, 1920);
        // map stays null until this callback runs, and settle allows for that.
        view.getMapAsync(ready -> map = ready);
        // Set before the map is ready, so the view has to keep this camera and apply it later.
        manager.setCameraPosition(view, camera(40.0, 4.1, 9));
    }

    @Test
    public void cameraSetBeforeReadyIsAppliedWhenReady() {
        WritableMap camera = camera(40.5, 4.5, 12);
        camera.putDouble("viewingAngle", 30);
        camera.putDouble("bearing", 90);
        camera.putDouble("duration", 0.25);
        // This replaces the setUp camera while the map is not yet ready; the last one set wins, so
        // the target is 40.5, 4.5 rather than 40.0, 4.1, and viewingAngle becomes tilt.
        manager.setCameraPosition(view, camera);
        settle();
        CameraPosition position = map.getCameraPosition();
        assertEquals(new LatLng(40.5, 4.5), position.target);
        assertEquals(12, position.zoom, 0);
        assertEquals(30, position.tilt, 0);
        assertEquals(90, position.bearing, 0);
    }

    @Test
    public void boundsIncludeOverridesTheTarget() {
        // Settling first makes the map ready, so the camera calls below take effect without
        // another settle.
        settle();
        WritableMap camera = camera(10, 10, 3);
        // Points at 48,2 and 49,3 centre the camera at about 48.5, 2.5 instead of the 10,10
        // target, and 49,3 stays on screen.
        camera.putMap("boundsInclude", boundsOf(position(48.0, 2.0), position(49.0, 3.0)));
        manager.setCameraPosition(view, camera);
        assertEquals(48.5, map.getCameraPosition().target.latitude, 0.01);
        assertEquals(2.5, map.getCameraPosition().target.longitude, 0.01);
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(new LatLng(49.0, 3.0)));

        WritableMap noCoordinates = camera(10, 10, 3);
        // The only bounds point has no coordinates, so the bounds are ignored and the camera goes
        // to the plain 10,10 target.
        noCoordinates.putMap("boundsInclude", boundsOf(new WritableNativeMap()));
        manager.setCameraPosition(view, noCoordinates);
        assertEquals(new LatLng(10, 10), map.getCameraPosition().target);

        // A second view that is never laid out: the map becomes ready during the idle below, but
        // the fit happens only when layout gives it a size.
        GoogleMapView notLaidOut = manager.createView(new ThemedReactContext(reactContext, reactContext));
        GoogleMap[] ready = new GoogleMap[1];
        notLaidOut.getMapAsync(readyMap -> ready[0] = readyMap);
        manager.setCameraPosition(notLaidOut, camera);
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion runs right after layout with no looper idle, so the fit is done during
        // layout itself.
        notLaidOut.layout(0, 0, 1080, 1920);
        assertEquals(48.5, ready[0].getCameraPosition().target.latitude, 0.01);
    }

    @Test
    public void markersAreReconciledByKeyAndDrawnWithTheirIcons() {
        // Marker 1 names a known drawable, marker 2 an unknown image and marker 3 none; the fourth
        // entry has a key but no position and is skipped, which leaves 3 map markers.
        WritableNativeArray markers = markers(marker(1, 48.85, 2.35, "cluster_icon_md"), marker(2, 40.0, 4.1, "nope"),
                marker(3, 35.0, 139.0, null));
        WritableNativeMap noPosition = new WritableNativeMap();
        noPosition.putDouble("key", 4);
        markers.pushMap(noPosition);
        manager.setMarkers(view, markers);
        settle();
        assertEquals(3, map.getMarkers().size());
        Marker named = markerAt(48.85, 2.35);
        assertEquals(R.drawable.cluster_icon_md, named.getIcon().getResourceId());
        // The helper's opacity 0.5 and zIndex 3 become the marker's alpha and z-index.
        assertEquals(0.5, named.getAlpha(), 1e-6);
        assertEquals(3, named.getZIndex(), 0);
        // An unknown image name falls back to the default pin.
        assertEquals("default pin", markerAt(40.0, 4.1).getIcon().toString());
        // With no opacity given, alpha is 0.9.
        assertEquals(0.9, markerAt(35.0, 139.0).getAlpha(), 1e-6);

        // The new list keeps keys 1 and 3 and drops 2, and marker 1, now without an image, is
        // redrawn with the default pin.
        manager.setMarkers(view, markers(marker(1, 48.85, 2.35, null), marker(3, 35.0, 139.0, null)));
        settle();
        assertEquals(2, map.getMarkers().size());
        assertEquals("default pin", markerAt(48.85, 2.35).getIcon().toString());
    }

    @Test
    public void clusterIconsFollowTheSizeBuckets() {
        WritableNativeArray markers = new WritableNativeArray();
        int key = 1;
        // Groups of 9, 10 and 20 markers, 0.001° apart within a group and 60° of longitude between
        // groups, so each group becomes one cluster.
        for (int[] group : new int[][]{{9, 0}, {10, 60}, {20, 120}}) {
            for (int i = 0; i < group[0]; i++) {
                markers.pushMap(marker(key++, 10 + i * 0.001, group[1] + i * 0.001, null));
            }
        }
        manager.setMarkers(view, markers);
        settle();
        List<Integer> widths = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            widths.add(marker.getIcon().getBitmap().getWidth());
        }
        // Sorting makes the check independent of the map's marker order.
        widths.sort(null);
        // Widths 40, 50 and 60 put 9, 10 and 20 in three different buckets, so bucket edges fall
        // somewhere after 9 and after 10.
        assertEquals(List.of(40, 50, 60), widths);
    }

    @Test
    public void idMinusOneAndTheSelectedItemKeepTheirGroupUnclustered() {
        // Three close pairs: one holds key -1, one holds key 2, which is selected next, and one is
        // plain. Only the plain pair clusters, giving 2 + 2 + 1 = 5 map markers.
        manager.setMarkers(view, markers(marker(1, 40.0, 4.1, null), marker(-1, 40.001, 4.101, null),
                marker(2, 48.85, 2.35, null), marker(3, 48.851, 2.351, null),
                marker(4, 35.0, 139.0, null), marker(5, 35.001, 139.001, null)));
        manager.setSelectedMarkerKey(view, 2);
        settle();
        assertEquals(5, map.getMarkers().size());
        // The selected marker shows its info window.
        assertTrue(markerAt(48.85, 2.35).isInfoWindowShown());
        assertEquals(2.0, view.getSelectedMarkerRef().getId(), 0);

        // Clearing the selection drops the selected marker reference.
        manager.receiveCommand(view, GoogleMapViewManager.COMMAND_CLEAR_SELECTED_MARKER, null);
        assertNull(view.getSelectedMarkerRef());

        // The reference is updated at once, before any settle, even though key 4 was part of a
        // cluster.
        manager.setSelectedMarkerKey(view, 4);
        assertEquals(4.0, view.getSelectedMarkerRef().getId(), 0);
    }

    @Test
    public void mapOptionsAreKeptUntilReady() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.setMyLocationEnabled(view, true);
        manager.setTrafficEnabled(view, true);
        manager.setIndoorEnabled(view, false);
        manager.setMapType(view, GoogleMap.MAP_TYPE_TERRAIN);
        // With clustering off, the two close markers stay separate, giving 2 map markers.
        manager.setShouldRenderClusters(view, false);
        manager.setMarkers(view, markers(marker(1, 40.0, 4.1, null), marker(2, 40.001, 4.101, null)));
        // Every option above was set while the map was not yet ready, and settle lets them all
        // take effect.
        settle();
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.isTrafficEnabled());
        assertFalse(map.isIndoorEnabled());
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void tapsAndCameraChangesAreSentToJavaScript() throws InterruptedException {
        manager.setMarkers(view, markers(marker(1, 40.0, 4.1, null), marker(2, 40.001, 4.101, null),
                marker(3, 48.85, 2.35, null)));
        settle();
        // A map tap sends topMapTap carrying the tapped position.
        map.performMapClick(new LatLng(41, 5));
        assertEquals("topMapTap", events.get(0));
        assertEquals(41, eventData.get(0).getMap("position").getDouble("latitude"), 0);

        // Marker 3 is far from the pair, so it is drawn alone; tapping it sends topMarkerTap with
        // key 3 and then topChange.
        map.performMarkerClick(markerAt(48.85, 2.35));
        assertEquals(List.of("topMapTap", "topMarkerTap", "topChange"), events);
        assertEquals(3, eventData.get(1).getDouble("markerKey"), 0);

        // Pauses 600 ms of real time, then clears both logs so the cluster round starts again at
        // index 0.
        Thread.sleep(600);
        events.clear();
        eventData.clear();
        // The loop taps only markers whose icon has a bitmap, which here is the one cluster
        // holding keys 1 and 2.
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon().getBitmap() != null) {
                map.performMarkerClick(marker);
            }
        }
        assertEquals(List.of("topClusterTap", "topChange"), events);
        // The camera move caused by the cluster tap is reported as not continuous and zooms in
        // past 15.
        assertFalse(eventData.get(1).getBoolean("continuous"));
        assertTrue(map.getCameraPosition().zoom > 15);
        // A camera set from JavaScript is reported at index 2 with continuous true.
        manager.setCameraPosition(view, camera(40.0, 4.1, 10));
        assertTrue(eventData.get(2).getBoolean("continuous"));
    }

    @Test
    public void removedMarkersStayRemoved() {
        manager.setMarkers(view, markers(marker(1, 40.0, 4.1, null), marker(2, 40.001, 4.101, null)));
        // Remove-all sent before settle: markers still being added must not show up once things
        // settle.
        manager.receiveCommand(view, GoogleMapViewManager.COMMAND_REMOVE_ALL_MARKERS, null);
        settle();
        assertEquals(0, map.getMarkers().size());

        manager.setMarkers(view, markers(marker(1, 40.0, 4.1, null), marker(2, 40.001, 4.101, null)));
        settle();
        // Markers already on the map are removed at once, without settle.
        manager.receiveCommand(view, GoogleMapViewManager.COMMAND_REMOVE_ALL_MARKERS, null);
        assertEquals(0, map.getMarkers().size());
        // A camera change to zoom 18 must not bring the removed markers back.
        manager.setCameraPosition(view, camera(40.0, 4.1, 18));
        settle();
        assertEquals(0, map.getMarkers().size());
    }

    /**
     * Finds a map marker by exact position and fails the test if none matches.
     */
    private Marker markerAt(double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(new LatLng(latitude, longitude))) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + latitude + "," + longitude);
    }

    /**
     * A camera map is a position map plus a zoom.
     */
    private static WritableMap camera(double latitude, double longitude, double zoom) {
        WritableMap camera = position(latitude, longitude);
        camera.putDouble("zoom", zoom);
        return camera;
    }

    private static WritableMap position(double latitude, double longitude) {
        WritableMap position = new WritableNativeMap();
        position.putDouble("latitude", latitude);
        position.putDouble("longitude", longitude);
        return position;
    }

    /**
     * Wraps the points in a "points" array, built with markers(), for use as a boundsInclude
     * value.
     */
    private static WritableMap boundsOf(WritableMap... points) {
        WritableMap bounds = new WritableNativeMap();
        bounds.putArray("points", markers(points));
        return bounds;
    }

    /**
     * The key is stored as a double, as JavaScript numbers arrive; an image also adds opacity 0.5
     * and zIndex 3, which the marker test checks.
     */
    private static WritableMap marker(double key, double latitude, double longitude, String image) {
        WritableMap marker = new WritableNativeMap();
        marker.putDouble("key", key);
        marker.putMap("position", position(latitude, longitude));
        if (image != null) {
            marker.putString("image", image);
            marker.putDouble("opacity", 0.5);
            marker.putDouble("zIndex", 3);
        }
        return marker;
    }

    private static WritableNativeArray markers(WritableMap... markers) {
        WritableNativeArray array = new WritableNativeArray();
        for (WritableMap marker : markers) {
            array.pushMap(marker);
        }
        return array;
    }

    /** Runs the main looper while clustering goes on in the background, until the markers stay put. */
    private void settle() {
        // Stops after 15 rounds in a row with the same marker list text, or after 400 rounds; each
        // round advances the main looper 50 ms and sleeps 20 ms of real time, so a run lasts at
        // most about 8 seconds of sleeping.
        String last = null;
        int stable = 0;
        for (int i = 0; i < 400 && stable < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A null map means not ready yet, which resets the streak, so settle keeps waiting for
            // the map to be ready.
            String now = map == null ? null : map.getMarkers().toString();
            // Any change in the list text resets the count to 0, so only 15 unchanged rounds in a
            // row end the loop early.
            stable = now != null && now.equals(last) ? stable + 1 : 0;
            last = now;
        }
    }
}
