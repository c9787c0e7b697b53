/*
 * Dagger module that builds the context, connectivity, HTTP request, remote-files and resources
 * helpers from the Context and the initialization parameters. The helpers form a chain:
 * HttpRequestHelper takes a ContextHelper, and RemoteFilesHelper takes a connectivity helper and
 * an HTTP helper.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.ResourcesHelper

@Module
class HelperModule {

    @Provides
    fun provideContextHelper(context: Context, parameters: DidomiInitializeParameters): ContextHelper =
        ContextHelper(context, parameters)

    @Provides
    fun provideConnectivityHelper(context: Context): ConnectivityHelper = ConnectivityHelper(context)

    @Provides
    fun provideHttpRequestHelper(contextHelper: ContextHelper): HttpRequestHelper = HttpRequestHelper(contextHelper)

    /**
     * Because nothing here is scoped, this gets its own ConnectivityHelper and HttpRequestHelper
     * instead of ones shared with other injected classes.
     */
    @Provides
    fun provideRemoteFilesHelper(
        context: Context,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: HttpRequestHelper
    ): RemoteFilesHelper = RemoteFilesHelper(context, connectivityHelper, httpRequestHelper)

    @Provides
    fun provideResourcesHelper(context: Context): ResourcesHelper = ResourcesHelper(context)
}
