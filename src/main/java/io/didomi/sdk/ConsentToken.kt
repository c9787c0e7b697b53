/*
 * Records created and updated times, the TCF version and an optional last sync date. Eight mutable
 * maps hold purposes and vendors, each split into enabled or disabled, plain or legitimate.
 */
package io.didomi.sdk

import java.util.Date

/**
 * The user's choices, each map keyed by purpose or vendor id.
 */
class ConsentToken(
    var created: Date,
    var updated: Date,
    var tcfVersion: Int,
    var lastSyncDate: Date? = null
) {
    /**
     * The map references are fixed vals; only their entries change.
     */
    val enabledPurposes = mutableMapOf<String, Purpose>()
    val disabledPurposes = mutableMapOf<String, Purpose>()
    val enabledLegitimatePurposes = mutableMapOf<String, Purpose>()
    val disabledLegitimatePurposes = mutableMapOf<String, Purpose>()
    val enabledVendors = mutableMapOf<String, Vendor>()
    val disabledVendors = mutableMapOf<String, Vendor>()
    val enabledLegitimateVendors = mutableMapOf<String, Vendor>()
    val disabledLegitimateVendors = mutableMapOf<String, Vendor>()
}
