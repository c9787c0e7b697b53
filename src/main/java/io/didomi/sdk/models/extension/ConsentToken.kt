package io.didomi.sdk.models.extension

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.utils.VendorHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns the set of disabled purpose ids
 * @return the set of disabled purpose ids
 */
val ConsentToken.disabledPurposeIds: Set<String>
    get() = disabledPurposes.keys.toSet()

/**
 * Returns the set of disabled vendor ids
 * @return the set of disabled vendor ids
 */
val ConsentToken.disabledVendorIds: Set<String>
    get() = disabledVendors.keys.toSet()

/**
 * Returns the set of enabled purpose ids
 * @return the set of enabled purpose ids
 */
val ConsentToken.enabledPurposeIds: Set<String>
    get() = enabledPurposes.keys.toSet()

/**
 * Returns the set of enabled vendor ids
 * @return the set of enabled vendor ids
 */
val ConsentToken.enabledVendorIds: Set<String>
    get() = enabledVendors.keys.toSet()

/**
 * Returns the set of disabled legitimate purpose ids
 * @return the set of disabled legitimate purpose ids
 */
val ConsentToken.disabledLegitimatePurposeIds: Set<String>
    get() = disabledLegitimatePurposes.keys.toSet()

/**
 * Returns the set of disabled legitimate vendor ids
 * @return the set of disabled legitimate vendor ids
 */
val ConsentToken.disabledLegitimateVendorIds: Set<String>
    get() = disabledLegitimateVendors.keys.toSet()

/**
 * Returns the set of enabled legitimate purpose ids
 * @return the set of enabled legitimate purpose ids
 */
val ConsentToken.enabledLegitimatePurposeIds: Set<String>
    get() = enabledLegitimatePurposes.keys.toSet()

/**
 * Returns the set of enabled legitimate vendor ids
 * @return the set of enabled legitimate vendor ids
 */
val ConsentToken.enabledLegitimateVendorIds: Set<String>
    get() = enabledLegitimateVendors.keys.toSet()

/**
 * Returns the ids of the vendors that are enabled for a given namespace
 * @return the ids of the vendors that are enabled for a given namespace
 */
fun ConsentToken.getEnabledVendorIds(namespace: String): Set<String> {
    // Namespace matching ignores case, so "IAB" and "iab" select the same vendors; the returned
    // ids come from each vendor object, not from the map keys.
    return enabledVendors.values
        .filter { it.namespace.equals(namespace, true) }
        .map { it.id }
        .toSet()
}

/**
 * Check the status of the given purpose
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the purpose,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the purpose, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this purpose
 */
fun ConsentToken.getPurposeStatus(purpose: Purpose): ConsentStatus {
    return getPurposeStatus(purpose.id)
}

/**
 * Check the status of the given purpose
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the purpose,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the purpose, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this purpose
 */
fun ConsentToken.getPurposeStatus(id: String?): ConsentStatus {
    // The enabled map is checked first, so an id present in both enabled and disabled maps reports
    // ENABLE; a null or absent id falls through to UNKNOWN.
    return when {
        enabledPurposes.containsKey(id) -> {
            ConsentStatus.ENABLE
        }
        disabledPurposes.containsKey(id) -> {
            ConsentStatus.DISABLE
        }
        else -> {
            ConsentStatus.UNKNOWN
        }
    }
}

/**
 * Check the status of the given legitimate purpose
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the legitimate purpose,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the legitimate purpose, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this legitimate purpose
 */
fun ConsentToken.getPurposeLegitimateStatus(id: String?): ConsentStatus {
    return when {
        enabledLegitimatePurposes.containsKey(id) -> {
            ConsentStatus.ENABLE
        }
        disabledLegitimatePurposes.containsKey(id) -> {
            ConsentStatus.DISABLE
        }
        else -> {
            ConsentStatus.UNKNOWN
        }
    }
}

/**
 * Check the status of the given vendor
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the vendor,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the vendor, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this vendor
 */
fun ConsentToken.getVendorConsentStatus(vendor: Vendor): ConsentStatus {
    return getVendorConsentStatus(vendor.id)
}

/**
 * Check the status of the given vendor
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the vendor,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the vendor, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this vendor
 */
fun ConsentToken.getVendorConsentStatus(id: String?): ConsentStatus {
    // Matching goes through VendorHelper by id or IAB id rather than map keys, so a vendor stored
    // under its own id can still be found by its IAB id. Enabled wins over disabled when a vendor
    // matches both maps.
    return when {
        VendorHelper.containsVendorWithIdOrIabId(enabledVendors, id) -> {
            ConsentStatus.ENABLE
        }
        VendorHelper.containsVendorWithIdOrIabId(disabledVendors, id) -> {
            ConsentStatus.DISABLE
        }
        else -> {
            ConsentStatus.UNKNOWN
        }
    }
}

/**
 * Check the status of the given legitimate vendor
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the legitimate vendor,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the legitimate vendor, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this legitimate vendor
 */
fun ConsentToken.getVendorLegitimateStatus(vendor: Vendor?): ConsentStatus {
    // A null vendor passes a null id, which matches nothing and so gives UNKNOWN.
    return getVendorLegitimateStatus(vendor?.id)
}

/**
 * Check the status of the given legitimate vendor
 * @return [ConsentStatus.ENABLE] if the user explicitly enabled the legitimate vendor,
 * [ConsentStatus.DISABLE] if the user explicitly disabled the legitimate vendor, or [ConsentStatus.UNKNOWN]
 * if the user did not make a choice about this legitimate vendor
 */
fun ConsentToken.getVendorLegitimateStatus(id: String?): ConsentStatus {
    // Same precedence as the consent lookup: a match in the enabled legitimate-interest map wins
    // over the disabled one, and no match gives UNKNOWN.
    return when {
        VendorHelper.containsVendorWithIdOrIabId(enabledLegitimateVendors, id) -> {
            ConsentStatus.ENABLE
        }
        VendorHelper.containsVendorWithIdOrIabId(disabledLegitimateVendors, id) -> {
            ConsentStatus.DISABLE
        }
        else -> {
            ConsentStatus.UNKNOWN
        }
    }
}

/**
 * Replace the current user consent status with the one in parameters.
 * @param enabledPurposes purposes enabled
 * @param disabledPurposes purposes disabled
 * @param enabledLegitimatePurposes legitimate purposes enabled
 * @param disabledLegitimatePurposes legitimate purposes disabled
 * @param enabledVendors vendors enabled
 * @param disabledVendors vendors disabled
 * @param enabledLegIntVendors vendors with legitimate interest enabled
 * @param disabledLegIntVendors vendors with legitimate interest disabled
 * @return Whether the consent status was updated, or not
 */
fun ConsentToken.setUserConsentStatus(
    enabledPurposes: Set<Purpose>,
    disabledPurposes: Set<Purpose>,
    enabledLegitimatePurposes: Set<Purpose>,
    disabledLegitimatePurposes: Set<Purpose>,
    enabledVendors: Set<Vendor>,
    disabledVendors: Set<Vendor>,
    enabledLegIntVendors: Set<Vendor>,
    disabledLegIntVendors: Set<Vendor>
): Boolean {
    // Check if update is needed
    if (HashSet(this.enabledPurposes.values) == enabledPurposes
        && HashSet(this.disabledPurposes.values) == disabledPurposes
        && HashSet(this.enabledLegitimatePurposes.values) == enabledLegitimatePurposes
        && HashSet(this.disabledLegitimatePurposes.values) == disabledLegitimatePurposes
        && HashSet(this.enabledVendors.values) == enabledVendors
        && HashSet(this.disabledVendors.values) == disabledVendors
        && HashSet(this.enabledLegitimateVendors.values) == enabledLegIntVendors
        && HashSet(this.disabledLegitimateVendors.values) == disabledLegIntVendors
    ) {
        // Each stored map is compared by its values as a set, so map keys and insertion order play
        // no part; returning false here leaves every map untouched, and callers can skip
        // persisting or notifying.
        return false
    }

    // Remove previous choices and replace them with provided ones
    this.enabledPurposes.clear()
    // Entries are keyed by id, so two given purposes with the same id collapse to one entry and
    // the later one in iteration order is kept.
    this.enabledPurposes.putAll(enabledPurposes.map { Pair(it.id, it) })

    // Each map is cleared and refilled in turn with no rollback, so an exception partway through
    // leaves earlier maps replaced and later ones still holding old choices.
    this.disabledPurposes.clear()
    this.disabledPurposes.putAll(disabledPurposes.map { Pair(it.id, it) })

    this.enabledLegitimatePurposes.clear()
    this.enabledLegitimatePurposes.putAll(enabledLegitimatePurposes.map { Pair(it.id, it) })

    this.disabledLegitimatePurposes.clear()
    this.disabledLegitimatePurposes.putAll(disabledLegitimatePurposes.map { Pair(it.id, it) })

    this.enabledVendors.clear()
    // Vendors are keyed by their id only, even though status lookups also accept IAB ids.
    this.enabledVendors.putAll(enabledVendors.map { Pair(it.id, it) })

    this.disabledVendors.clear()
    this.disabledVendors.putAll(disabledVendors.map { Pair(it.id, it) })

    this.enabledLegitimateVendors.clear()
    this.enabledLegitimateVendors.putAll(enabledLegIntVendors.map { Pair(it.id, it) })

    this.disabledLegitimateVendors.clear()
    this.disabledLegitimateVendors.putAll(disabledLegIntVendors.map { Pair(it.id, it) })

    // True whenever any one of the eight sets differed, even if the others were identical.
    return true
}

/**
 * The user did not make a choice on legitimate purposes
 */
fun ConsentToken.noLegitimatePurposesDefined(): Boolean =
    enabledLegitimatePurposes.isEmpty() && disabledLegitimatePurposes.isEmpty()

/**
 * The user explicitly disabled something without accepting anything
 */
val ConsentToken.isConsentDenied: Boolean
    get() = (disabledPurposes.isNotEmpty() || disabledVendors.isNotEmpty()) && enabledPurposes.isEmpty() && enabledVendors.isEmpty()

/**
 * Only the keys of each map are written, so ids survive serialisation but the Purpose and Vendor
 * objects do not.
 */
@Throws(JSONException::class)
fun ConsentToken.toJSON(): JSONObject {
    val tokenJson = JSONObject()

    // Dates
    val dateFormatForString = DateHelper.getDateFormatForISOString()
    tokenJson.put("created", dateFormatForString.format(created))
    tokenJson.put("updated", dateFormatForString.format(updated))
    // The sync field is omitted entirely, not written as null, when the token was never synced.
    lastSyncDate?.let { tokenJson.put("sync", dateFormatForString.format(it)) }

    // Purposes
    JSONObject().also { noticePurposes ->
        noticePurposes.put("enabled", JSONArray(enabledPurposes.keys))
        // Empty maps still produce an empty array, so the enabled and disabled fields are always
        // present in each group.
        noticePurposes.put("disabled", JSONArray(disabledPurposes.keys))
        tokenJson.put("purposes", noticePurposes)
    }

    // Vendors
    JSONObject().also { noticeVendors ->
        noticeVendors.put("enabled", JSONArray(enabledVendors.keys))
        noticeVendors.put("disabled", JSONArray(disabledVendors.keys))
        tokenJson.put("vendors", noticeVendors)
    }

    // Purposes (legitimate interest)
    JSONObject().also { legitimatePurposes ->
        legitimatePurposes.put("enabled", JSONArray(enabledLegitimatePurposes.keys))
        legitimatePurposes.put("disabled", JSONArray(disabledLegitimatePurposes.keys))
        // Legitimate-interest choices use the separate purposes_li and vendors_li keys, keeping
        // them apart from consent choices with the same ids.
        tokenJson.put("purposes_li", legitimatePurposes)
    }

    // Vendors (legitimate interest)
    JSONObject().also { legitimateVendors ->
        legitimateVendors.put("enabled", JSONArray(enabledLegitimateVendors.keys))
        legitimateVendors.put("disabled", JSONArray(disabledLegitimateVendors.keys))
        tokenJson.put("vendors_li", legitimateVendors)
    }

    // TCF version
    tokenJson.put("tcf_version", tcfVersion)

    return tokenJson
}
