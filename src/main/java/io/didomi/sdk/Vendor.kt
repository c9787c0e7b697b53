package io.didomi.sdk

/**
 * A vendor, known by its own id and, for vendors of the IAB list, by its IAB id.
 */
data class Vendor(val id: String, val iabId: String?, val namespace: String)
