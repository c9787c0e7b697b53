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
import com.facebook.react.bridge.WritableNativeArray;
import com.zenvilio.rctgooglemaps.GoogleMapModule;
import com.zenvilio.rctgooglemaps.GoogleMapPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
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

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() throws InterruptedException {
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(activity);
        contacts(reactContext);
        mapsModule(reactContext);
    }

    private void contacts(ReactApplicationContext reactContext) {
        System.out.println("== Contacts module ==");
        RequestPermissionsResultCallback callback = new RequestPermissionsResultCallback();
        PagedContactsModule module = (PagedContactsModule) new PagedContactsPackage(callback)
                .createNativeModules(reactContext).get(0);
        String[] permissions = {Manifest.permission.READ_CONTACTS};

        shadowOf(app).grantPermissions(permissions);
        module.requestAccess(printing("requestAccess, already granted"));

        shadowOf(app).denyPermissions(permissions);
        module.requestAccess(printing("requestAccess, not granted, user denies"));
        System.out.println("activity asked for " + shadowOf(activity).getLastRequestedPermission().requestCode
                + " " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE, permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        module.requestAccess(printing("requestAccess, not granted, user grants"));
        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        WritableNativeArray array = new WritableNativeArray();
        array.pushString("alice");
        array.pushString("bob");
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
        GoogleMapModule module = (GoogleMapModule) new GoogleMapPackage().createNativeModules(reactContext).get(0);
        System.out.println(module.getName() + " constants: " + new java.util.TreeMap<>(module.getConstants()));

        module.launchNavigation(null, "Fornells, Menorca", null);
        printStartedIntent();
        module.launchNavigation("Maó, Menorca", "Fornells, Menorca", GoogleMapModule.TRAVEL_MODE_WALKING);
        printStartedIntent();
        module.launchNavigation("Maó, Menorca", "Ciutadella de Menorca", GoogleMapModule.TRAVEL_MODE_TRANSIT);
        printStartedIntent();

        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        Callback callback = args -> answers.add(args);
        module.placeAutocomplete("menorca", callback);
        Object[] first = await(answers);
        System.out.println("placeAutocomplete(menorca) -> " + Arrays.deepToString(first));
        module.placeAutocomplete("mar", callback);
        System.out.println("placeAutocomplete(mar) -> " + Arrays.deepToString(await(answers)));

        String placeId = ((ReadableArray) first[1]).getMap(0).getString("placeId");
        module.geocodePlaceId(placeId, callback);
        System.out.println("geocodePlaceId(" + placeId + ") -> " + Arrays.deepToString(await(answers)));
        module.geocodePlaceId("pl-atlantis", callback);
        System.out.println("geocodePlaceId(pl-atlantis) -> " + Arrays.deepToString(await(answers)));
    }

    private void printStartedIntent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("started " + intent.getAction() + " " + intent.getData());
    }

    /** Runs the main looper until a callback, which may come from a background task, answers. */
    private static Object[] await(BlockingQueue<Object[]> answers) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] args = answers.poll(10, TimeUnit.MILLISECONDS);
            if (args != null) {
                return args;
            }
        }
        throw new AssertionError("no answer");
    }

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
