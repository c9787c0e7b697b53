/*
 * Runs the contacts module, the maps module, the map view and the consent SDK in one Robolectric
 * test, and prints what each answers instead of asserting it. The test plays the host. It builds a
 * ReactApplicationContext over the shadow application and resumes it with a real Activity, so
 * modules find a current activity. It creates modules and view managers through their packages and
 * acts as JavaScript by setting props, sending commands and passing callbacks. The await and
 * settle helpers collect answers that come from other threads or later looper passes, pumping the
 * main looper until a callback fires or the markers stop changing.
 */
package com.zenvilio.example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alrolio.pagedcontacts.PagedContactsModule;
import com.alrolio.pagedcontacts.PagedContactsPackage;
import com.alrolio.pagedcontacts.contacts.permission.RequestPermissionsResultCallback;
import com.alrolio.pagedcontacts.utils.Collections;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvilio.rctgooglemaps.GoogleMapView;

import io.didomi.sdk.ConsentToken;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.PurposeDetailFragment;
import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.TVPurposeDetailFragment;
import io.didomi.sdk.TVPurposesFragment;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.extension.ConsentTokenKt;
import com.zenvilio.rctgooglemaps.GoogleMapViewManager;
import com.zenvilio.rctgooglemaps.GoogleMapModule;
import com.zenvilio.rctgooglemaps.GoogleMapPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host: React Native and JavaScript (packages, module calls), the Activity (permission
 * answers) and the app, and prints what each part answers.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The shadow application, which every section reads from: permission grants, started intents
     * and resource entry names.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() drives the Activity through create, start and resume, so it can become the context's
     * current activity, host fragments and record permission requests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() throws Exception {
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Makes activity the current activity that requestAccess reads through getCurrentActivity;
        // without it, a request for a permission that is not granted rejects with E_NO_ACTIVITY.
        reactContext.onHostResume(activity);
        contacts(reactContext);
        mapsModule(reactContext);
        mapView(reactContext);
        // Uses the SDK's process-wide Didomi instance rather than the React context.
        consent();
    }

    private void consent() throws org.json.JSONException {
        System.out.println("== Consent SDK ==");
        Didomi didomi = Didomi.getInstance();
        // Builds the object graph and injects the instance. It must run before the fragments below
        // attach, because their onAttach reads component, which throws until it is set here.
        didomi.initialize(app, new DidomiInitializeParameters("example-api-key"));
        // == compares identity, so this is true only when the graph gave the very same
        // ConsentRepository object to both.
        System.out.println("one ConsentRepository from Didomi and from its UserStatusRepository: "
                + (didomi.getConsentRepository() == didomi.getUserStatusRepository().getConsentRepository()));
        PurposesFragment purposes = new PurposesFragment();
        PurposeDetailFragment purposeDetail = new PurposeDetailFragment();
        TVPurposesFragment tvPurposes = new TVPurposesFragment();
        TVPurposeDetailFragment tvPurposeDetail = new TVPurposeDetailFragment();
        // commitNow attaches all four fragments before it returns, so each onAttach has already
        // injected its model when getModel is read below.
        activity.getFragmentManager().beginTransaction().add(purposes, "purposes").add(purposeDetail, "detail")
                .add(tvPurposes, "tv").add(tvPurposeDetail, "tv detail").commitNow();
        System.out.println("one PurposesViewModel in PurposesFragment and PurposeDetailFragment: "
                + (purposes.getModel() == purposeDetail.getModel()));
        // The cast to Object lets Java compare the two differently typed references by identity,
        // which it may otherwise reject as incomparable types.
        System.out.println("one TVPurposesViewModel in TVPurposesFragment and TVPurposeDetailFragment: "
                + (tvPurposes.getModel() == tvPurposeDetail.getModel()) + "; the TV and other models differ: "
                + (tvPurposes.getModel() != (Object) purposes.getModel()));

        // Purpose is a data class over its id, so any Purpose with the same id compares equal to
        // these.
        Purpose cookies = new Purpose("cookies");
        Purpose analytics = new Purpose("analytics");
        Purpose advertising = new Purpose("advertising");
        Vendor iabVendor = new Vendor("iab-vendor", "755", "iab");
        Vendor partner = new Vendor("partner", null, "didomi");
        // A fresh token with TCF version 2 and no last sync date, whose eight choice maps all
        // start empty.
        ConsentToken token = new ConsentToken(new Date(1765500000000L), new Date(1765503600000L), 2, null);
        // Applies the same choices twice, so the second printed result shows what a repeated call
        // with identical arguments returns.
        for (int i = 0; i < 2; i++) {
            // The LinkedHashSet keeps cookies ahead of analytics when iterated, while Set.of
            // leaves its iteration order unspecified.
            System.out.println("setUserConsentStatus changed the token: " + ConsentTokenKt.setUserConsentStatus(token,
                    new java.util.LinkedHashSet<>(List.of(cookies, analytics)), Set.of(advertising), Set.of(), Set.of(),
                    Set.of(iabVendor), Set.of(partner), Set.of(), Set.of()));
        }
        // Looks up purposes both by object and by id string; unknown is an id that none of the
        // calls above passed in.
        System.out.println("purposes: cookies " + ConsentTokenKt.getPurposeStatus(token, cookies)
                + ", advertising " + ConsentTokenKt.getPurposeStatus(token, advertising)
                + ", unknown " + ConsentTokenKt.getPurposeStatus(token, "unknown")
                + ", legitimate cookies " + ConsentTokenKt.getPurposeLegitimateStatus(token, "cookies"));
        System.out.println("vendors: by IAB id 755 " + ConsentTokenKt.getVendorConsentStatus(token, "755")
                + ", partner " + ConsentTokenKt.getVendorConsentStatus(token, partner)
                + ", legitimate partner " + ConsentTokenKt.getVendorLegitimateStatus(token, partner));
        System.out.println("enabled purposes " + ConsentTokenKt.getEnabledPurposeIds(token)
                + ", disabled purposes " + ConsentTokenKt.getDisabledPurposeIds(token)
                + ", enabled vendors " + ConsentTokenKt.getEnabledVendorIds(token)
                + ", disabled vendors " + ConsentTokenKt.getDisabledVendorIds(token)
                + ", enabled IAB vendors " + ConsentTokenKt.getEnabledVendorIds(token, "IAB")
                + ", no legitimate purposes defined " + ConsentTokenKt.noLegitimatePurposesDefined(token)
                + ", consent denied " + ConsentTokenKt.isConsentDenied(token));
        System.out.println("toJSON " + ConsentTokenKt.toJSON(token));
    }

    private void contacts(ReactApplicationContext reactContext) {
        System.out.println("== Contacts module ==");
        RequestPermissionsResultCallback callback = new RequestPermissionsResultCallback();
        // The package returns a one-element list holding the module. Creating the module also
        // passes it to callback through setModule, which is why callback is built first.
        PagedContactsModule module = (PagedContactsModule) new PagedContactsPackage(callback)
                .createNativeModules(reactContext).get(0);
        String[] permissions = {Manifest.permission.READ_CONTACTS};

        // With READ_CONTACTS granted, checkSelfPermission passes and requestAccess resolves true
        // without asking the activity.
        shadowOf(app).grantPermissions(permissions);
        module.requestAccess(printing("requestAccess, already granted"));

        // After denial, requestAccess keeps the promise and calls requestPermissions on the
        // activity with PERMISSION_REQUEST_CODE.
        shadowOf(app).denyPermissions(permissions);
        module.requestAccess(printing("requestAccess, not granted, user denies"));
        System.out.println("activity asked for " + shadowOf(activity).getLastRequestedPermission().requestCode
                + " " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The module acts only on PERMISSION_REQUEST_CODE while a promise is pending. With
        // grantResults[0] DENIED it resolves false and clears the promise.
        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE, permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The promise was cleared and the shadow still denies the permission, so this call asks
        // again with a new promise, which the GRANTED answer resolves true.
        module.requestAccess(printing("requestAccess, not granted, user grants"));
        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        WritableNativeArray array = new WritableNativeArray();
        array.pushString("alice");
        array.pushString("bob");
        // The helpers are run on a two-string array and on null arguments, so the output shows how
        // they treat null.
        List<String> list = Collections.toStringList(array);
        System.out.println("toStringList(" + array + ") = " + list);
        System.out.println("toStringList(null) = " + Collections.toStringList(null));
        System.out.println("concat(" + list + ", [bob, carol]) = "
                + Arrays.toString(Collections.concat(list, Arrays.asList("bob", "carol"))));
        System.out.println("concat(null, [carol]) = " + Arrays.toString(Collections.concat(null, Arrays.asList("carol"))));
        System.out.println("concat(null, null) = " + Arrays.toString(Collections.concat(null, null)));
    }

    private void mapsModule(ReactApplicationContext reactContext) throws InterruptedException {
        System.out.println("== Maps module ==");
        // GoogleMapPackage returns a single GoogleMapModule, so casting get(0) holds.
        GoogleMapModule module = (GoogleMapModule) new GoogleMapPackage().createNativeModules(reactContext).get(0);
        // A TreeMap sorts the constants by key, so the printed order is fixed.
        System.out.println(module.getName() + " constants: " + new java.util.TreeMap<>(module.getConstants()));

        // Each launch is followed by printStartedIntent, which takes the next Intent the shadow
        // application recorded.
        module.launchNavigation(null, "Fornells, Menorca", null);
        printStartedIntent();
        module.launchNavigation("Maó, Menorca", "Fornells, Menorca", GoogleMapModule.TRAVEL_MODE_WALKING);
        printStartedIntent();
        module.launchNavigation("Maó, Menorca", "Ciutadella de Menorca", GoogleMapModule.TRAVEL_MODE_TRANSIT);
        printStartedIntent();

        // A thread-safe queue, since answers may come from a background thread; the callback only
        // enqueues its arguments, and await takes them off.
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        Callback callback = args -> answers.add(args);
        module.placeAutocomplete("menorca", callback);
        Object[] first = await(answers);
        System.out.println("placeAutocomplete(menorca) -> " + Arrays.deepToString(first));
        module.placeAutocomplete("mar", callback);
        System.out.println("placeAutocomplete(mar) -> " + Arrays.deepToString(await(answers)));

        // Assumes the second argument is a ReadableArray whose first map has a placeId; any other
        // shape fails the cast or lookup and stops the run.
        String placeId = ((ReadableArray) first[1]).getMap(0).getString("placeId");
        module.geocodePlaceId(placeId, callback);
        System.out.println("geocodePlaceId(" + placeId + ") -> " + Arrays.deepToString(await(answers)));
        // An id not read from any autocomplete answer above.
        module.geocodePlaceId("pl-atlantis", callback);
        System.out.println("geocodePlaceId(pl-atlantis) -> " + Arrays.deepToString(await(answers)));
    }

    private void mapView(ReactApplicationContext reactContext) throws InterruptedException {
        System.out.println("== Map view ==");
        // Events sent through RCTEventEmitter reach this lambda and are printed with their name
        // and payload instead of going to JavaScript.
        reactContext.setJSModule(RCTEventEmitter.class,
                (target, name, event) -> System.out.println("event " + name + " " + event));
        GoogleMapViewManager manager = (GoogleMapViewManager) new GoogleMapPackage()
                .createViewManagers(reactContext).get(0);
        System.out.println(manager.getName() + " commands " + manager.getCommandsMap()
                + ", events " + manager.getExportedCustomDirectEventTypeConstants());
        // createView runs createViewInstance, which passes the resumed activity to GoogleMapView.
        GoogleMapView view = manager.createView(new ThemedReactContext(reactContext, activity));
        view.setId(7);
        // Gives the view a 1080 by 1920 layout before the map is requested.
        view.layout(0, 0, 1080, 1920);

        // Props as JavaScript sets them, before the map is ready.
        manager.setCameraPosition(view, camera(40.0, 4.1, 9));
        // Keys 1 to 3 lie close together, 4 lies far away, 5 sits near the negative key -1, and
        // the last entry has key 6 but no position map.
        WritableNativeArray markers = new WritableNativeArray();
        markers.pushMap(marker(1, 40.0557, 4.1313, null));
        markers.pushMap(marker(2, 40.0570, 4.1340, null));
        // Markers 3 and 4 carry an image name, and with it opacity 0.5 and zIndex 3; the others
        // carry neither.
        markers.pushMap(marker(3, 40.0545, 4.1290, "no_such_icon"));
        markers.pushMap(marker(4, 48.8566, 2.3522, "cluster_icon_md"));
        markers.pushMap(marker(-1, 39.8885, 4.2658, null));
        markers.pushMap(marker(5, 39.8895, 4.2670, null));
        WritableNativeMap noPosition = new WritableNativeMap();
        noPosition.putDouble("key", 6);
        markers.pushMap(noPosition);
        manager.setMarkers(view, markers);
        // Set before the map exists, unlike the later selection of key 2, which is set on a ready
        // map.
        manager.setSelectedMarkerKey(view, 4);
        manager.setMyLocationEnabled(view, true);
        manager.setTrafficEnabled(view, true);
        manager.setIndoorEnabled(view, false);
        manager.setMapType(view, GoogleMap.MAP_TYPE_HYBRID);
        manager.setShouldRenderClusters(view, true);

        // A one-element array lets the lambda store the map; settle reads ready[0], which stays
        // null until getMapAsync's callback has run.
        GoogleMap[] ready = new GoogleMap[1];
        view.getMapAsync(map -> ready[0] = map);
        GoogleMap map = settle(ready);
        System.out.println("map ready: camera " + map.getCameraPosition() + ", type " + map.getMapType()
                + ", traffic " + map.isTrafficEnabled() + ", indoor " + map.isIndoorEnabled()
                + ", my location " + map.isMyLocationEnabled() + " (no location permission), " + map.getUiSettings());
        printMarkers(map);

        System.out.println("-- tap on the map");
        // Any event this tap leads to is printed by the emitter lambda above.
        map.performMapClick(new LatLng(40.2, 4.0));
        System.out.println("-- tap on the marker in Paris");
        // markerAt needs a marker at exactly marker 4's coordinates; if none is shown there, it
        // throws.
        map.performMarkerClick(markerAt(map, 48.8566, 2.3522));
        System.out.println("selected " + view.getSelectedMarkerRef().getId());
        System.out.println("-- tap on a cluster");
        // Taps only the first marker whose icon carries a bitmap; when no marker has one, nothing
        // is tapped.
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon().getBitmap() != null) {
                map.performMarkerClick(marker);
                break;
            }
        }
        // Lets work the tap started finish before the markers are printed again.
        settle(ready);
        printMarkers(map);

        // Waits 600 ms of real time, more than the half second the label below names, before
        // making the two camera changes back to back.
        Thread.sleep(600);
        System.out.println("-- two camera changes within half a second");
        manager.setCameraPosition(view, camera(40.0, 4.1, 10));
        manager.setCameraPosition(view, camera(40.1, 4.2, 10));
        settle(ready);

        System.out.println("-- selectedMarkerKey 2 once the map is ready");
        manager.setSelectedMarkerKey(view, 2);
        System.out.println("selected " + view.getSelectedMarkerRef().getId());
        System.out.println("-- tap on the marker with key 5, then clearSelectedMarker and removeAllMarkers");
        // 4.267 and 4.2670 are the same double, so markerAt finds marker 5.
        map.performMarkerClick(markerAt(map, 39.8895, 4.267));
        System.out.println("selected " + view.getSelectedMarkerRef().getId());
        // receiveCommand ignores its args, so null works for both commands.
        manager.receiveCommand(view, GoogleMapViewManager.COMMAND_CLEAR_SELECTED_MARKER, null);
        // Prints the reference, not its id, because after clearing it may be null and getId would
        // throw.
        System.out.println("selected " + view.getSelectedMarkerRef());
        manager.receiveCommand(view, GoogleMapViewManager.COMMAND_REMOVE_ALL_MARKERS, null);
        System.out.println("markers on the map: " + map.getMarkers().size());
        // Zooms out after the removal and settles, so the count shows whether a camera change
        // brings markers back.
        manager.setCameraPosition(view, camera(40.0, 4.1, 8));
        settle(ready);
        System.out.println("markers on the map after zooming out: " + map.getMarkers().size());
    }

    /**
     * The cameraPosition prop as JavaScript sends it, with latitude, longitude and zoom all as
     * doubles.
     */
    private static WritableMap camera(double latitude, double longitude, double zoom) {
        WritableMap camera = new WritableNativeMap();
        camera.putDouble("latitude", latitude);
        camera.putDouble("longitude", longitude);
        camera.putDouble("zoom", zoom);
        return camera;
    }

    /**
     * The key is a double, as JavaScript numbers arrive, and the position is a nested map.
     */
    private static WritableMap marker(double key, double latitude, double longitude, String image) {
        WritableMap position = new WritableNativeMap();
        position.putDouble("latitude", latitude);
        position.putDouble("longitude", longitude);
        WritableMap marker = new WritableNativeMap();
        marker.putDouble("key", key);
        marker.putMap("position", position);
        // Image-less entries carry none of the image, opacity and zIndex keys.
        if (image != null) {
            marker.putString("image", image);
            marker.putDouble("opacity", 0.5);
            marker.putDouble("zIndex", 3);
        }
        return marker;
    }

    /**
     * Matches by exact LatLng equality, so the coordinates must equal those sent; a miss throws
     * AssertionError and ends the run.
     */
    private static Marker markerAt(GoogleMap map, double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(new LatLng(latitude, longitude))) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + latitude + "," + longitude);
    }

    private void printMarkers(GoogleMap map) {
        List<String> lines = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // A resource id of 0 means the icon came from no resource, so only resource icons get
            // an entry name appended.
            int id = marker.getIcon().getResourceId();
            lines.add("  " + marker + (id != 0 ? " (" + app.getResources().getResourceEntryName(id) + ")" : ""));
        }
        // Sorting makes the output independent of the order in which the map returns its markers.
        java.util.Collections.sort(lines);
        System.out.println(lines.size() + " markers on the map:");
        lines.forEach(System.out::println);
    }

    /**
     * Runs the main looper, clock included, while clustering and rendering go on in the
     * background, until the map's markers stay the same.
     */
    private static GoogleMap settle(GoogleMap[] map) throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 20 ms of real time for background
        // work. stable counts consecutive rounds with an unchanged, non-null marker list.
        String last = null;
        int stable = 0;
        // Stops after 15 stable rounds (750 ms of looper time) or 400 rounds (20 s). The map is
        // returned even if it never settled, and it may then be null.
        for (int i = 0; i < 400 && stable < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            String now = map[0] == null ? null : map[0].getMarkers().toString();
            stable = now != null && now.equals(last) ? stable + 1 : 0;
            last = now;
        }
        return map[0];
    }

    private void printStartedIntent() {
        // Removes the oldest recorded Intent, so each call pairs with one launchNavigation; with
        // none recorded it is null and the print throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("started " + intent.getAction() + " " + intent.getData());
    }

    /** Runs the main looper until a callback, which may come from a background task, answers. */
    private static Object[] await(BlockingQueue<Object[]> answers) throws InterruptedException {
        // Runs up to 500 rounds of due main-looper tasks plus a 10 ms wait on the queue, about 5
        // s, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] args = answers.poll(10, TimeUnit.MILLISECONDS);
            if (args != null) {
                return args;
            }
        }
        throw new AssertionError("no answer");
    }

    /**
     * Labels each settlement, so a promise resolved later, when the permission answer arrives, is
     * still matched to its call.
     */
    private static Promise printing(String label) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                System.out.println(label + ": resolved " + value);
            }

            @Override
            public void reject(String code, String message) {
                System.out.println(label + ": rejected " + code + " " + message);
            }
        };
    }
}
