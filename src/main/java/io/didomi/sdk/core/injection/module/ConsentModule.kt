/*
 * Dagger module that builds ConsentRepository from stored preferences, vendor and TCF
 * repositories, configuration and languages helper. SharedPreferences comes from ContextModule,
 * the vendor and TCF repositories from RepositoryModule, and LanguagesHelper from its @Inject
 * constructor.
 */
package io.didomi.sdk.core.injection.module

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper

@Module
class ConsentModule {

    @Provides
    fun provideConsentRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorRepository,
        configurationRepository: ConfigurationRepository,
        tcfRepository: TCFRepository,
        languagesHelper: LanguagesHelper
    ): ConsentRepository =
        ConsentRepository(sharedPreferences, vendorRepository, configurationRepository, tcfRepository, languagesHelper)
}
