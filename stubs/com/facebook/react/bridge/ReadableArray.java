// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// ReadableArray: an array that JavaScript hands in.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);

    ReadableMap getMap(int index);
}
