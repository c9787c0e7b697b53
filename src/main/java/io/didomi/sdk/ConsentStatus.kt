/*
 * The three values a status can take: ENABLE, DISABLE or UNKNOWN.
 */
package io.didomi.sdk

enum class ConsentStatus {
    ENABLE,
    DISABLE,
    UNKNOWN
}
