/*
 * Holds a ContextHelper; ProviderModule builds it for both purpose view models.
 */
package io.didomi.sdk.ui

import io.didomi.sdk.ContextHelper

class UIProvider(val contextHelper: ContextHelper)
