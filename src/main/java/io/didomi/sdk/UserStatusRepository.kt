/*
 * Bundles the consent, user and vendor repositories into one object with a constructor-injected
 * signature.
 */
package io.didomi.sdk

import io.didomi.sdk.user.UserRepository
import javax.inject.Inject

class UserStatusRepository @Inject constructor(
    val consentRepository: ConsentRepository,
    val userRepository: UserRepository,
    val vendorRepository: VendorRepository
)
