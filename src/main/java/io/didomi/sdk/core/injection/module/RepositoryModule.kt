/*
 * Dagger module that builds VendorRepository and TCFRepository on top of ConfigurationRepository,
 * plus a UIStateRepository that takes no arguments. No provider is scoped, so each injection point
 * gets its own instance.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.ui.UIStateRepository

@Module
class RepositoryModule {

    @Provides
    fun provideVendorRepository(
        configurationRepository: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): VendorRepository = VendorRepository(configurationRepository, languagesHelper)

    @Provides
    fun provideTcfRepository(configurationRepository: ConfigurationRepository): TCFRepository =
        TCFRepository(configurationRepository)

    @Provides
    fun provideUIStateRepository(): UIStateRepository = UIStateRepository()
}
