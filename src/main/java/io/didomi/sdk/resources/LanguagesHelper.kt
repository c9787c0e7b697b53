/*
 * Built by its @Inject constructor from the configuration repository and the resources helper.
 */
package io.didomi.sdk.resources

import io.didomi.sdk.config.ConfigurationRepository
import javax.inject.Inject

class LanguagesHelper @Inject constructor(val configurationRepository: ConfigurationRepository, val resourcesHelper: ResourcesHelper)
