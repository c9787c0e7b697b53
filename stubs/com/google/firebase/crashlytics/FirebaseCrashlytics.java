// Stand-in for Firebase Crashlytics (a crash-report service): it writes to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Uploads nothing, unlike real Crashlytics, which reports these to Firebase.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded exception", throwable);
    }
}
