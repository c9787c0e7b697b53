/*
 * Registers the contacts module with the host. Each createNativeModules call builds a new
 * PagedContactsModule on the given context and passes it to the callback object the package was
 * constructed with. The package offers no views.
 */
package com.alrolio.pagedcontacts;

import com.alrolio.pagedcontacts.contacts.permission.RequestPermissionsResultCallback;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The start the host calls: creates the module and hands it to the app's permission callback.
 */
public class PagedContactsPackage implements ReactPackage {

    private final RequestPermissionsResultCallback permissionsResultCallback;

    public PagedContactsPackage(RequestPermissionsResultCallback permissionsResultCallback) {
        this.permissionsResultCallback = permissionsResultCallback;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        PagedContactsModule module = new PagedContactsModule(reactContext);
        // The callback gets the module before the host does; repeated calls hand the same callback
        // a new module each time.
        permissionsResultCallback.setModule(module);
        return Collections.singletonList(module);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
