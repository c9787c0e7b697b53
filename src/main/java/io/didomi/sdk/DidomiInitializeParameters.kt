package io.didomi.sdk

/**
 * What the app hands to [Didomi.initialize].
 */
class DidomiInitializeParameters(val apiKey: String)
