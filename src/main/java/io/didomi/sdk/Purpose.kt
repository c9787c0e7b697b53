/*
 * A purpose identified only by its id; as a data class, its equality compares ids.
 */
package io.didomi.sdk

data class Purpose(val id: String)
