/*
 * Dagger module that exposes the DidomiInitializeParameters passed at construction, giving the
 * same instance on every request.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.DidomiInitializeParameters

@Module
class ParameterModule(private val parameters: DidomiInitializeParameters) {

    @Provides
    internal fun provideDidomiInitializeParameters(): DidomiInitializeParameters = parameters
}
