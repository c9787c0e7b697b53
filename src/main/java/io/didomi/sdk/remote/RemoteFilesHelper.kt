/*
 * Holds a context plus the connectivity and HTTP helpers, all supplied by HelperModule.
 */
package io.didomi.sdk.remote

import android.content.Context

class RemoteFilesHelper(
    val context: Context,
    val connectivityHelper: ConnectivityHelper,
    val httpRequestHelper: HttpRequestHelper
)
