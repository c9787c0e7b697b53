/*
 * Holds a Context; HelperModule creates it for both purpose view models.
 */
package io.didomi.sdk.resources

import android.content.Context

class ResourcesHelper(val context: Context)
