/*
 * Holds a ContextHelper; HelperModule constructs a new one for each dependent.
 */
package io.didomi.sdk.remote

import io.didomi.sdk.ContextHelper

class HttpRequestHelper(val contextHelper: ContextHelper)
