/*
 * Exercises the Kotlin extension functions on ConsentToken. They record user choices for purposes
 * and vendors, each with consent and legitimate interest, and answer status lookups by object, id,
 * IAB id or namespace. They also serialise the token to JSON and report whether consent is denied.
 * Some tests fill the token's maps directly to set up states that setUserConsentStatus would not
 * produce.
 */
package io.didomi.sdk.models.extension;

import io.didomi.sdk.ConsentStatus;
import io.didomi.sdk.ConsentToken;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsentTokenTest {

    private final Purpose cookies = new Purpose("cookies");
    private final Purpose ads = new Purpose("ads");
    /**
     * The second argument is the id that the lookup by "755" below resolves to this vendor;
     * partner has none.
     */
    private final Vendor iab = new Vendor("v1", "755", "iab");
    private final Vendor partner = new Vendor("v2", null, "didomi");
    /**
     * JUnit creates a new test instance for each method, so every test starts from its own empty
     * token and the mutations in one test do not leak into another.
     */
    private final ConsentToken token = new ConsentToken(new Date(0), new Date(1000), 2, null);

    @Test
    public void userChoicesAreStoredLookedUpAndSerialised() throws Exception {
        // As the assertions show, the sets come in enabled/disabled pairs for purposes,
        // legitimate-interest purposes, vendors and legitimate-interest vendors. The call returns
        // true because the token changed.
        assertTrue(ConsentTokenKt.setUserConsentStatus(token, Set.of(cookies), Set.of(ads), Set.of(ads), Set.of(),
                Set.of(iab), Set.of(partner), Set.of(), Set.of(partner)));
        assertEquals(ConsentStatus.ENABLE, ConsentTokenKt.getPurposeStatus(token, cookies));
        assertEquals(ConsentStatus.DISABLE, ConsentTokenKt.getPurposeStatus(token, "ads"));
        // A null id gives UNKNOWN instead of throwing.
        assertEquals(ConsentStatus.UNKNOWN, ConsentTokenKt.getPurposeStatus(token, (String) null));
        assertEquals(ConsentStatus.ENABLE, ConsentTokenKt.getPurposeLegitimateStatus(token, "ads"));
        assertEquals(ConsentStatus.DISABLE, ConsentTokenKt.getVendorLegitimateStatus(token, partner));
        assertEquals(Set.of("v1"), ConsentTokenKt.getEnabledVendorIds(token));
        // The namespace filter "IAB" still selects v1, whose namespace is "iab", so the match
        // ignores case.
        assertEquals(Set.of("v1"), ConsentTokenKt.getEnabledVendorIds(token, "IAB"));
        assertEquals(Set.of("v2"), ConsentTokenKt.getDisabledLegitimateVendorIds(token));
        // False because ads was set as an enabled legitimate-interest purpose.
        assertFalse(ConsentTokenKt.noLegitimatePurposesDefined(token));

        JSONObject json = ConsentTokenKt.toJSON(token);
        // Date(0) is the epoch, written as ISO 8601 in UTC with milliseconds.
        assertEquals("1970-01-01T00:00:00.000Z", json.getString("created"));
        assertEquals("cookies", json.getJSONObject("purposes").getJSONArray("enabled").getString(0));
        assertEquals("v2", json.getJSONObject("vendors_li").getJSONArray("disabled").getString(0));
        assertEquals(2, json.getInt("tcf_version"));
        // The sync key is left out until a last sync date is set. Date(2000) then serialises as
        // two seconds past the epoch.
        assertFalse(json.has("sync"));
        token.setLastSyncDate(new Date(2000));
        assertEquals("1970-01-01T00:00:02.000Z", ConsentTokenKt.toJSON(token).getString("sync"));
    }

    @Test
    public void nothingChangedReturnsFalse() {
        ConsentTokenKt.setUserConsentStatus(token, Set.of(cookies), Set.of(), Set.of(), Set.of(), Set.of(iab),
                Set.of(), Set.of(), Set.of());
        // A distinct Purpose object with the same id counts as no change, so the second call
        // returns false.
        assertFalse(ConsentTokenKt.setUserConsentStatus(token, Set.of(new Purpose("cookies")), Set.of(), Set.of(),
                Set.of(), Set.of(iab), Set.of(), Set.of(), Set.of()));
    }

    @Test
    public void enabledWinsOverDisabledAndVendorsAreFoundByIabId() {
        // Writing to the maps directly puts the same id in both enabled and disabled, a state the
        // setter would not create.
        token.getEnabledPurposes().put("cookies", cookies);
        token.getDisabledPurposes().put("cookies", cookies);
        token.getEnabledVendors().put("v1", iab);
        token.getDisabledVendors().put("v1", iab);
        assertEquals(ConsentStatus.ENABLE, ConsentTokenKt.getPurposeStatus(token, "cookies"));
        assertEquals(ConsentStatus.ENABLE, ConsentTokenKt.getVendorConsentStatus(token, "v1"));
        // "755" is not a key in either map, yet it finds v1 through its IAB id.
        assertEquals(ConsentStatus.ENABLE, ConsentTokenKt.getVendorConsentStatus(token, "755"));
        assertEquals(ConsentStatus.UNKNOWN, ConsentTokenKt.getVendorConsentStatus(token, (String) null));
    }

    @Test
    public void consentIsDeniedOnlyWhenSomethingIsDisabledAndNothingEnabled() {
        // A fresh token has nothing disabled, so consent is not denied.
        assertFalse(ConsentTokenKt.isConsentDenied(token));
        token.getDisabledVendors().put("v2", partner);
        assertTrue(ConsentTokenKt.isConsentDenied(token));
        token.getEnabledPurposes().put("cookies", cookies);
        // One enabled purpose is enough to undo the denial, even with a vendor still disabled.
        assertFalse(ConsentTokenKt.isConsentDenied(token));
    }
}
