/*
 * Stateless class that ContextModule creates anew on each request.
 */
package io.didomi.sdk.receivers

class LanguageReceiver
