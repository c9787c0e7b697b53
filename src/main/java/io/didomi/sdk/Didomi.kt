/*
 * Holds the SDK's single shared instance and wires it up. initialize builds a Dagger component
 * from four modules, two of which wrap the given application and parameters, then injects every
 * @Inject property of this instance. Screens reach the same graph by calling component.inject on
 * themselves when they attach, so initialize has to run before any of them attaches.
 */
package io.didomi.sdk

import android.app.Application
import android.content.SharedPreferences
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.core.injection.DaggerDidomiComponent
import io.didomi.sdk.core.injection.DidomiComponent
import io.didomi.sdk.core.injection.module.ApiEventModule
import io.didomi.sdk.core.injection.module.ContextModule
import io.didomi.sdk.core.injection.module.EventModule
import io.didomi.sdk.core.injection.module.ParameterModule
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.receivers.LanguageReceiver
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.ui.UIStateRepository
import io.didomi.sdk.user.UserRepository
import io.didomi.sdk.user.sync.SyncRepository
import io.didomi.sdk.utils.UserChoicesInfoProvider
import javax.inject.Inject

/**
 * The SDK's entry point, one instance: [initialize] builds the object graph and injects this
 * instance; the screens inject themselves through [component].
 */
class Didomi private constructor() {

    /**
     * These lateinit properties stay unset until component.inject(this) fills them, and reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var contextHelper: ContextHelper
    @Inject lateinit var didomiInitializeParameters: DidomiInitializeParameters
    @Inject lateinit var configurationRepository: ConfigurationRepository
    @Inject lateinit var consentRepository: ConsentRepository
    @Inject lateinit var languageReceiver: LanguageReceiver
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var apiEventsRepository: ApiEventsRepository
    @Inject lateinit var syncRepository: SyncRepository
    @Inject lateinit var vendorRepository: VendorRepository
    @Inject lateinit var uiStateRepository: UIStateRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var countryHelper: CountryHelper
    @Inject lateinit var connectivityHelper: ConnectivityHelper
    @Inject lateinit var resourcesHelper: ResourcesHelper
    @Inject lateinit var languagesHelper: LanguagesHelper
    @Inject lateinit var httpRequestHelper: HttpRequestHelper
    @Inject lateinit var remoteFilesHelper: RemoteFilesHelper
    @Inject lateinit var userStatusRepository: UserStatusRepository
    @Inject lateinit var tcfRepository: TCFRepository
    @Inject lateinit var uiProvider: UIProvider
    @Inject lateinit var userChoicesInfoProvider: UserChoicesInfoProvider

    /**
     * Anyone can read it but only initialize sets it; reading it before then throws, which is what
     * a fragment attached too early runs into.
     */
    lateinit var component: DidomiComponent
        private set

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        // Each call builds a whole new graph and replaces component; objects already injected
        // elsewhere keep what they got from the earlier graph.
        component = DaggerDidomiComponent.builder()
            .apiEventModule(ApiEventModule())
            .contextModule(ContextModule(application))
            .parameterModule(ParameterModule(parameters))
            .eventModule(EventModule())
            .build()
        component.inject(this)
    }

    companion object {
        /**
         * Created eagerly with the companion object; the private constructor leaves this as the
         * only instance.
         */
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
