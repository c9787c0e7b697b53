/*
 * Has no @Inject constructor, so RepositoryModule builds it from the configuration repository and
 * languages helper.
 */
package io.didomi.sdk

import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper

class VendorRepository(val configurationRepository: ConfigurationRepository, val languagesHelper: LanguagesHelper)
