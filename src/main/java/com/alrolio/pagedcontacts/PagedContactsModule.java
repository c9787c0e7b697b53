package com.alrolio.pagedcontacts;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Asks for READ_CONTACTS and settles the request when the Activity's result is forwarded here
 * through permission.RequestPermissionsResultCallback.
 */
public class PagedContactsModule extends ReactContextBaseJavaModule {

    /**
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 4711;

    /**
     * At most one pending request is kept; a later requestAccess overwrites it.
     */
    private Promise permissionPromise;

    public PagedContactsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PagedContacts";
    }

    /**
     * Resolves true at once when the permission is already granted; otherwise asks the current
     * activity and keeps the promise until the result is forwarded.
     */
    @ReactMethod
    public void requestAccess(Promise promise) {
        if (getReactApplicationContext().checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            promise.resolve(true);
            return;
        }
        // This is null while no activity is current; the promise is then rejected rather than
        // kept.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("E_NO_ACTIVITY", "No current activity to ask for the permission");
            return;
        }
        permissionPromise = promise;
        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || permissionPromise == null) {
            return;
        }
        // An empty grantResults, as when the dialog is cancelled, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        permissionPromise.resolve(granted);
        // Cleared, so a second result with the same code does nothing.
        permissionPromise = null;
    }
}
