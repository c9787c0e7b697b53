/*
 * Collects ten SDK services as public properties through its @Inject constructor, so no module
 * method is needed to build it. LanguagesHelper comes from its own @Inject constructor, and every
 * other argument type has a @Provides method in the shown modules. DidomiComponent also declares
 * an inject overload for this class.
 */
package io.didomi.sdk.purpose

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider
import javax.inject.Inject

class PurposesViewModel @Inject constructor(
    val apiEventsRepository: ApiEventsRepository,
    val configurationRepository: ConfigurationRepository,
    val consentRepository: ConsentRepository,
    val contextHelper: ContextHelper,
    val eventsRepository: EventsRepository,
    val languagesHelper: LanguagesHelper,
    val resourcesHelper: ResourcesHelper,
    val userChoicesInfoProvider: UserChoicesInfoProvider,
    val uiProvider: UIProvider,
    val vendorRepository: VendorRepository
)
