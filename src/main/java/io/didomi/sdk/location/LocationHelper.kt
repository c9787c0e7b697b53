/*
 * Holds a Context and is built through its @Inject constructor.
 */
package io.didomi.sdk.location

import android.content.Context
import javax.inject.Inject

class LocationHelper @Inject constructor(val context: Context)
