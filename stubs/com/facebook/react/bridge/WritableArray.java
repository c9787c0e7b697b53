// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// WritableArray: an array that native code fills for JavaScript.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(ReadableMap map);
}
