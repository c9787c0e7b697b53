// Replacement for Google Play services (the on-device app that this client binds to) and the
// Places server, which answers from the place list in location/places/places.tsv.
// PendingResult: a call whose answer is computed when it is awaited or a callback is set.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class PendingResult<R extends Result> {
    private final Callable<R> call;

    public PendingResult(Callable<R> call) {
        this.call = call;
    }

    /** Blocks while the answer is computed: not for the main thread. */
    public R await() {
        // No main-thread check here; the real await() throws there.
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers the answer later, on the main thread. */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(await()));
    }
}
