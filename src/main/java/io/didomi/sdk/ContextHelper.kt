/*
 * Pairs an Android Context with a DidomiInitializeParameters instance; it has no behaviour.
 */
package io.didomi.sdk

import android.content.Context

class ContextHelper(val context: Context, val initializeParameters: DidomiInitializeParameters)
