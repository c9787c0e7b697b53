// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// Callback: a JavaScript function that native code calls once with its results.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
