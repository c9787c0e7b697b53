/*
 * Robolectric tests for the contacts module's access request, run against a module built by
 * PagedContactsPackage around a shared RequestPermissionsResultCallback and a resumed Activity.
 * Each test sets the READ_CONTACTS permission state, calls requestAccess with a promise that
 * records resolved values and rejection codes in outcomes, and then feeds permission results
 * through the callback. Together they check three cases: a granted permission resolves true at
 * once without asking, a denied one asks and waits for the forwarded result, and a result under
 * another request code is dropped.
 */
package com.alrolio.pagedcontacts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.alrolio.pagedcontacts.contacts.permission.RequestPermissionsResultCallback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagedContactsModuleTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * This same instance is handed to the package in setUp, so results the tests pass to it reach
     * the module.
     */
    private final RequestPermissionsResultCallback callback = new RequestPermissionsResultCallback();
    private final List<Object> outcomes = new ArrayList<>();
    /**
     * Resolved values and rejection codes go into one list, so the order of outcomes across
     * several requests can be checked; rejection messages are dropped.
     */
    private final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            outcomes.add(value);
        }

        @Override
        public void reject(String code, String message) {
            outcomes.add(code);
        }
    };
    private PagedContactsModule module;

    @Before
    public void setUp() {
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Makes the activity the current one in the React context, so the module has an activity
        // to ask for the permission.
        reactContext.onHostResume(activity);
        // Casts the first native module, so this breaks if the package ever lists another module
        // first.
        module = (PagedContactsModule) new PagedContactsPackage(callback).createNativeModules(reactContext).get(0);
    }

    @Test
    public void askedPermissionIsSettledByTheForwardedResult() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        module.requestAccess(promise);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing is settled while the request is still waiting for its result.
        assertTrue(outcomes.isEmpty());

        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Permission is still denied, so this second call asks again; the granted result then
        // resolves true, after false from the denial, giving [false, true].
        module.requestAccess(promise);
        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(false, true), outcomes);
    }

    @Test
    public void grantedPermissionResolvesAtOnce() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        module.requestAccess(promise);
        assertEquals(List.of(true), outcomes);
        // Already holding the permission means no request is shown to the user.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void resultForAnotherRequestCodeIsIgnored() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        module.requestAccess(promise);
        // The request code plus one does not match, so the pending promise stays unsettled.
        callback.onRequestPermissionsResult(PagedContactsModule.PERMISSION_REQUEST_CODE + 1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(outcomes.isEmpty());
    }
}
