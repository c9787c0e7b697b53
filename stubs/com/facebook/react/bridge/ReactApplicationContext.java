// Stand-in for React Native, whose bridge needs native libraries that no JVM here loads.
// ReactApplicationContext: the context the host hands to packages and modules.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
