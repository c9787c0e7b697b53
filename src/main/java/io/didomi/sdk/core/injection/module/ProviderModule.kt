/*
 * Dagger module that makes a UIProvider from ContextHelper and a UserChoicesInfoProvider with no
 * arguments, a new one per request.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider

@Module
class ProviderModule {

    @Provides
    internal fun provideUIProvider(contextHelper: ContextHelper): UIProvider = UIProvider(contextHelper)

    @Provides
    internal fun provideUserChoicesInfoProvider(): UserChoicesInfoProvider = UserChoicesInfoProvider()
}
