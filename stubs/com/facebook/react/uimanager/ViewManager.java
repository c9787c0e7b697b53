// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// ViewManager: creates a native view for JavaScript and takes its props and commands.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Host side: creates the view that JavaScript asked for. */
    public T createView(ThemedReactContext reactContext) {
        // Unlike React Native, sets no props or event emitters.
        return createViewInstance(reactContext);
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
