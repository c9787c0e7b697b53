/*
 * Dagger module that builds ConfigurationRepository from the context, context helper,
 * initialization parameters and remote-files helper, which are supplied by ContextModule,
 * HelperModule and ParameterModule.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.RemoteFilesHelper

@Module
class ConfigurationModule {

    /**
     * Unscoped, so every request gets a new repository.
     */
    @Provides
    fun provideConfigurationRepository(
        context: Context,
        contextHelper: ContextHelper,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper
    ): ConfigurationRepository = ConfigurationRepository(context, contextHelper, parameters, remoteFilesHelper)
}
