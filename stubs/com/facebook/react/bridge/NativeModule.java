// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// NativeModule: a module the host registers under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
