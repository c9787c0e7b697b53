/*
 * Built by its @Inject constructor around the default SharedPreferences that ContextModule
 * provides.
 */
package io.didomi.sdk.user

import android.content.SharedPreferences
import javax.inject.Inject

class UserRepository @Inject constructor(val sharedPreferences: SharedPreferences)
