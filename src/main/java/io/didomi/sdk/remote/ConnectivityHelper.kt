/*
 * Holds a Context; HelperModule constructs it from ContextModule's context.
 */
package io.didomi.sdk.remote

import android.content.Context

class ConnectivityHelper(val context: Context)
