/*
 * Dagger module that builds ApiEventsRepository by passing the seven requested dependencies
 * straight to its constructor. The provider carries no scope annotation, so each injection gets a
 * new repository.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.UserRepository

@Module
class ApiEventModule {

    @Provides
    internal fun provideApiEventsRepository(
        contextHelper: ContextHelper,
        countryHelper: CountryHelper,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: HttpRequestHelper,
        configurationRepository: ConfigurationRepository,
        consentRepository: ConsentRepository,
        userRepository: UserRepository
    ): ApiEventsRepository = ApiEventsRepository(
        contextHelper,
        countryHelper,
        connectivityHelper,
        httpRequestHelper,
        configurationRepository,
        consentRepository,
        userRepository
    )
}
