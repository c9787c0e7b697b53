/*
 * Keeps the Android context, context helper, initialization parameters and remote-files helper; it
 * has no @Inject constructor, so ConfigurationModule constructs it.
 */
package io.didomi.sdk.config

import android.content.Context
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.remote.RemoteFilesHelper

class ConfigurationRepository(
    val context: Context,
    val contextHelper: ContextHelper,
    val initializeParameters: DidomiInitializeParameters,
    val remoteFilesHelper: RemoteFilesHelper
)
