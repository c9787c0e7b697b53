// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// SimpleViewManager: a view manager for a view with no children managed by JavaScript.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
