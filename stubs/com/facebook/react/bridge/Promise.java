// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// Promise: the module settles it and the host reads the outcome.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
