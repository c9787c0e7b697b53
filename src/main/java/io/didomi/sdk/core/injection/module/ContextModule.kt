/*
 * Dagger module built around one Context, which it hands out unchanged and also uses to open the
 * default SharedPreferences.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import io.didomi.sdk.receivers.LanguageReceiver

@Module
class ContextModule(private val context: Context) {

    @Provides
    fun provideContext(): Context = context

    /**
     * Callers passing the same context get the same default preferences file, so stored values are
     * shared.
     */
    @Provides
    fun provideSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A new LanguageReceiver is made on each request.
     */
    @Provides
    fun provideLanguageReceiver(): LanguageReceiver = LanguageReceiver()
}
