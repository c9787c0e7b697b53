// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// JavaScriptModule: an interface whose calls go to JavaScript.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
