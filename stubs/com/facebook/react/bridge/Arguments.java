// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// Arguments: creates the maps and arrays that go to JavaScript.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }
}
