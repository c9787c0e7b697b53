/*
 * Dagger module that builds SyncRepository from the configuration repository, HTTP helper, consent
 * repository and events repository, all provided by the other shown modules. The provider is
 * internal and unscoped, so each request yields a new instance.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.sync.SyncRepository

@Module
class SyncModule {

    @Provides
    internal fun provideSyncRepository(
        configurationRepository: ConfigurationRepository,
        httpRequestHelper: HttpRequestHelper,
        consentRepository: ConsentRepository,
        eventsRepository: EventsRepository
    ): SyncRepository = SyncRepository(configurationRepository, httpRequestHelper, consentRepository, eventsRepository)
}
