/*
 * Registers the maps feature with the host. createNativeModules yields one GoogleMapModule bound
 * to the given context, and createViewManagers yields one GoogleMapViewManager. Each call builds
 * new instances.
 */
package com.zenvilio.rctgooglemaps;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The start the host calls: creates the GoogleMapManager module and the map view's manager.
 */
public class GoogleMapPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new GoogleMapModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new GoogleMapViewManager());
    }
}
