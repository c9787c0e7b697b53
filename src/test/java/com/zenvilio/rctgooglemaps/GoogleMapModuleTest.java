/*
 * Robolectric tests for the map module made by GoogleMapPackage, covering its exported constants,
 * navigation intents and asynchronous place lookups. Navigation is checked through the next
 * activity the application shadow records as started. Autocomplete and geocoding answer through
 * callbacks that drop their argument arrays into a blocking queue, which await reads while running
 * the main looper. Places.setServiceAvailable decides whether the places service can be reached.
 */
package com.zenvilio.rctgooglemaps;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Casts the first native module, so this depends on GoogleMapModule being listed first.
     */
    private final GoogleMapModule module = (GoogleMapModule) new GoogleMapPackage()
            .createNativeModules(new ReactApplicationContext(app)).get(0);
    /**
     * answers::add is the callback, so each answer's arguments land here; the blocking queue lets
     * await poll with a timeout whichever thread answers.
     */
    private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();

    @Test
    public void constantsGiveMapTypesAndTravelModes() {
        Map<String, Object> constants = module.getConstants();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, constants.get("mapTypeSatellite"));
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, constants.get("mapTypeTerrain"));
        assertEquals(GoogleMapModule.TRAVEL_MODE_WALKING, constants.get("travelModeWalking"));
        // Nine constants in all, of which this test names three.
        assertEquals(9, constants.size());
    }

    @Test
    public void navigationStartsViewIntentForDirectionsUrl() {
        // The origin Maó is percent-encoded as UTF-8, so ó becomes %C3%B3; daddr holds the
        // destination, and bicycling gives dirflg=b.
        module.launchNavigation("Maó", "Fornells", GoogleMapModule.TRAVEL_MODE_BICYCLING);
        Uri uri = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("http://maps.google.com/maps?daddr=Fornells&saddr=Ma%C3%B3&dirflg=b", uri.toString());
    }

    @Test
    public void dirflgFollowsTheTravelMode() {
        // An unknown mode such as 99 falls back to d, like driving, and a null mode leaves dirflg
        // out; with a null origin, saddr is always left out.
        Integer[] modes = {GoogleMapModule.TRAVEL_MODE_DRIVING, GoogleMapModule.TRAVEL_MODE_TRANSIT,
                GoogleMapModule.TRAVEL_MODE_WALKING, 99, null};
        String[] flags = {"d", "r", "w", "d", null};
        for (int i = 0; i < modes.length; i++) {
            module.launchNavigation(null, "Fornells", modes[i]);
            Uri uri = shadowOf(app).getNextStartedActivity().getData();
            assertEquals(flags[i], uri.getQueryParameter("dirflg"));
            assertNull(uri.getQueryParameter("saddr"));
        }
    }

    @Test
    public void autocompleteAnswersMatchingPlacesAndAgainOnceConnected() throws InterruptedException {
        // The first answer is (null error, array of places); for "mar" the first place is
        // Marseille with id pl-marseille.
        module.placeAutocomplete("mar", answers::add);
        Object[] args = await();
        assertNull(args[0]);
        ReadableMap place = ((ReadableArray) args[1]).getMap(0);
        assertEquals("Marseille", place.getString("name"));
        assertEquals("pl-marseille", place.getString("placeId"));

        // A second query gets an answer of its own: five places for "menorca", with "Fornells,
        // Menorca" first.
        module.placeAutocomplete("menorca", answers::add);
        ReadableArray second = (ReadableArray) await()[1];
        assertEquals(5, second.size());
        assertEquals("Fornells, Menorca", second.getMap(0).getString("name"));
    }

    @Test
    public void failedConnectionAnswersOnceAndTheNextCallGetsItsOwnAnswer() throws InterruptedException {
        // This flag is static, so the finally block turns it back on to keep later calls and tests
        // unaffected.
        Places.setServiceAvailable(false);
        try {
            module.placeAutocomplete("paris", answers::add);
            // A failed connection answers with the single argument "connection failed".
            assertArrayEquals(new Object[]{"connection failed"}, await());
        } finally {
            Places.setServiceAvailable(true);
        }
        // If the failure were answered more than once, await would return that leftover here
        // instead of the Marseille result.
        module.placeAutocomplete("mar", answers::add);
        assertEquals("Marseille", ((ReadableArray) await()[1]).getMap(0).getString("name"));
    }

    @Test
    public void geocodeGivesPositionOrErrorForUnknownId() throws InterruptedException {
        // Drains the autocomplete answer first, so the next await reads the geocode answer.
        module.placeAutocomplete("paris", answers::add);
        await();
        module.geocodePlaceId("pl-paris", answers::add);
        ReadableMap position = ((ReadableMap) await()[1]).getMap("position");
        // pl-paris comes back at latitude 48.8566 and longitude 2.3522.
        assertEquals(48.8566, position.getDouble("latitude"), 1e-9);
        assertEquals(2.3522, position.getDouble("longitude"), 1e-9);

        // An unknown place id answers with the single argument "Error".
        module.geocodePlaceId("pl-atlantis", answers::add);
        assertArrayEquals(new Object[]{"Error"}, await());
    }

    /**
     * Polls at most 500 times with 10 ms waits, about five seconds plus looper time, and then
     * fails with "no answer".
     */
    private Object[] await() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Work posted to the main looper runs only when the test idles it, so callbacks sent
            // there can reach the queue.
            shadowOf(Looper.getMainLooper()).idle();
            Object[] args = answers.poll(10, TimeUnit.MILLISECONDS);
            if (args != null) {
                return args;
            }
        }
        throw new AssertionError("no answer");
    }
}
