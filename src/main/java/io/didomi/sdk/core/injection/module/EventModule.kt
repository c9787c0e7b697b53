/*
 * Dagger module that supplies a new EventsRepository each time one is injected.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.events.EventsRepository

@Module
class EventModule {

    @Provides
    fun provideEventsRepository(): EventsRepository = EventsRepository()
}
