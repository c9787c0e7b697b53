package io.didomi.sdk.utils

import io.didomi.sdk.Vendor

/**
 * Scans the map's values; its keys are never consulted.
 */
object VendorHelper {

    /**
     * Whether a vendor in the map has the given id or the given IAB id; false for a null id.
     */
    @JvmStatic
    fun containsVendorWithIdOrIabId(vendors: Map<String, Vendor>, id: String?): Boolean =
        id != null && vendors.values.any { it.id == id || it.iabId == id }
}
