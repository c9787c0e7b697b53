/*
 * Holds configuration, HTTP, consent and events collaborators; it has no @Inject constructor, so
 * SyncModule builds it.
 */
package io.didomi.sdk.user.sync

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.remote.HttpRequestHelper

class SyncRepository(
    val configurationRepository: ConfigurationRepository,
    val httpRequestHelper: HttpRequestHelper,
    val consentRepository: ConsentRepository,
    val eventsRepository: EventsRepository
)
