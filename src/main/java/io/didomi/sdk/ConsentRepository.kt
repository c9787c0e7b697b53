/*
 * Groups the preferences, vendor, configuration, TCF and language objects passed to its
 * constructor as read-only properties; it holds no other state or logic.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper

class ConsentRepository(
    val sharedPreferences: SharedPreferences,
    val vendorRepository: VendorRepository,
    val configurationRepository: ConfigurationRepository,
    val tcfRepository: TCFRepository,
    val languagesHelper: LanguagesHelper
)
