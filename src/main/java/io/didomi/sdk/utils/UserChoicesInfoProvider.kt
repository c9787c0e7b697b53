/*
 * Class with no members, which ProviderModule instantiates with no arguments on each request.
 */
package io.didomi.sdk.utils

class UserChoicesInfoProvider
