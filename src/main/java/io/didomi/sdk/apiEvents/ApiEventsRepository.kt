/*
 * Carries the context, country, connectivity, HTTP request, configuration, consent and user
 * objects as public properties. It has no @Inject constructor, so ApiEventModule builds it from
 * seven injected arguments.
 */
package io.didomi.sdk.apiEvents

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.UserRepository

class ApiEventsRepository(
    val contextHelper: ContextHelper,
    val countryHelper: CountryHelper,
    val connectivityHelper: ConnectivityHelper,
    val httpRequestHelper: HttpRequestHelper,
    val configurationRepository: ConfigurationRepository,
    val consentRepository: ConsentRepository,
    val userRepository: UserRepository
)
