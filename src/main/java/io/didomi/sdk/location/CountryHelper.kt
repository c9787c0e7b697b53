/*
 * Built by its @Inject constructor from the configuration, connectivity, HTTP request and location
 * helpers; ApiEventModule passes it into ApiEventsRepository.
 */
package io.didomi.sdk.location

import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import javax.inject.Inject

class CountryHelper @Inject constructor(
    val configurationRepository: ConfigurationRepository,
    val connectivityHelper: ConnectivityHelper,
    val httpRequestHelper: HttpRequestHelper,
    val locationHelper: LocationHelper
)
