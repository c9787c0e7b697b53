/*
 * Holds the ConfigurationRepository it is constructed with; it has no other state or behaviour.
 */
package io.didomi.sdk.TCF

import io.didomi.sdk.config.ConfigurationRepository

class TCFRepository(val configurationRepository: ConfigurationRepository)
