/*
 * Robolectric tests of the restaurants list: each test starts from Ui.logInAndLocate, which resets
 * the test backend, logs in and gives the device a fix, and most then open the list through
 * restaurants(). The tests find views by their exact shown text, tap rows and check the Intents
 * the app starts. Where the app starts a screen for a result, the test plays that screen by
 * handing a result back with receiveResult. The last test withholds the fix until the screen is
 * gone and checks that no places request follows.
 */
package com.garvavia.nagezuser.restaurants;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryMapActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.featuresV2.restaurantDetails.RestaurantDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the restaurants near the user, from the Home tab (on a screen tall enough for the whole list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RestaurantsTest {

    /**
     * Runs before every test, so each one starts with a reset backend, a logged-in user and a
     * known fix.
     */
    @Before
    public void logIn() {
        Ui.logInAndLocate();
    }

    /** Home -> the Restaurants section -> the list for the device's fix. */
    static MainActivity restaurants() {
        // The list is opened through Home's Restaurants row, not started directly.
        MainActivity main = HomeTest.home();
        Ui.tapRow(main, "Restaurants");
        // Shawarma Corner marks the list as loaded; the test waits for it because the list arrives
        // after a request, not at once.
        Device.idleUntil(() -> Ui.text(main, "Shawarma Corner") != null);
        return main;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // A one-slot array carries the result out of the lambda, which cannot assign a local.
        // getNextStartedActivityForResult takes each start only once, so polling returns the first
        // one the app makes.
        Device.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    @Test
    public void nearbyRestaurantsAreListedSearchedAndOpened() {
        MainActivity main = restaurants();
        assertNotNull(Ui.text(main, "Palm Cafe"));
        assertNotNull(Ui.text(main, "Kabsa House"));
        // With the fix at 24.7136, 46.6753, Pizza Oven must not be listed; the third test shows it
        // appears only for another point.
        assertNull(Ui.text(main, "Pizza Oven"));

        EditText search = main.findViewById(R.id.etSearch);
        // Lowercase input still finds Shawarma Corner, so the filter must ignore case.
        search.setText("shawarma");
        Device.idleUntil(() -> Ui.text(main, "Kabsa House") == null);
        assertNotNull(Ui.text(main, "Shawarma Corner"));
        search.setText("Coffee");
        // Palm Cafe is expected for "Coffee" although its name lacks the word, so the filter is
        // not on the name alone.
        Device.idleUntil(() -> Ui.text(main, "Palm Cafe") != null && Ui.text(main, "Shawarma Corner") == null);
        search.setText("");
        Device.idleUntil(() -> Ui.text(main, "Shawarma Corner") != null);

        Ui.tapRow(main, "Shawarma Corner");
        Intent details = Device.nextIntent();
        assertEquals(RestaurantDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Each extra is read with a default that the expected value differs from, so a missing
        // extra fails the check.
        assertEquals(2, details.getIntExtra("branchId", 0));
        assertEquals(41, details.getIntExtra("sectionId", 0));
        // fromLat must equal the fix latitude set in logInAndLocate.
        assertEquals(24.7136, details.getDoubleExtra("fromLat", 0), 1e-6);
    }

    @Test
    public void aPlaceOutsideTheAppGoesThroughItsMapIntoTheDeliveryOrder() {
        MainActivity main = restaurants();
        Ui.tapRow(main, "Kabsa House");
        // Tapping this row shows the maybe_open_closed toast before the map screen opens.
        assertEquals(main.getString(R.string.maybe_open_closed), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult map = nextForResult(main);
        assertEquals(DeliveryMapActivity.class.getName(), map.intent.getComponent().getClassName());
        // The default of -1 separates a missing isOpen from the expected 2.
        assertEquals(2, map.intent.getIntExtra("isOpen", -1));

        Intent place = new Intent().putExtra("lat", 24.73).putExtra("lng", 46.66)
                .putExtra("name", "Kabsa House").putExtra("address", "Al Malaz, Riyadh");
        // Plays the map screen returning the chosen place. The app must then start
        // PickLocationActivity with that name and the section 41 seen in the first test.
        shadowOf(main).receiveResult(map.intent, Activity.RESULT_OK, place);
        Intent pick = Device.nextIntent();
        assertEquals(PickLocationActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("Kabsa House", pick.getStringExtra("name"));
        assertEquals(41, pick.getIntExtra("sectionId", 0));
    }

    @Test
    public void aPickedPointListsTheRestaurantsNearIt() {
        MainActivity main = restaurants();
        main.findViewById(R.id.viewAddress).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(main);
        assertEquals(PickLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Hands back a point several degrees from the device's fix, so a correct reload swaps the
        // Riyadh list for Pizza Oven.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 21.5433).putExtra("lng", 39.1728));
        Device.idleUntil(() -> Ui.text(main, "Pizza Oven") != null);
        assertNull(Ui.text(main, "Shawarma Corner"));
    }

    /** Left before the device had a fix: a fix that comes later loads nothing for the gone screen. */
    @Test
    public void aFixAfterLeavingLoadsNothing() {
        // Keeps the fix set in @Before, then clears it, so the screen opens without a location.
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MainActivity main = HomeTest.home();
        Ui.tapRow(main, "Restaurants");
        // The search box only confirms that the screen opened; its list cannot load yet with no
        // fix.
        Device.idleUntil(() -> main.findViewById(R.id.etSearch) != null);
        main.onBackPressed();
        Device.idleUntil(() -> main.findViewById(R.id.etSearch) == null);
        // The saved fix arrives only after the screen is gone, which is the case under test.
        shadowOf(locations).simulateLocation(fix);
        // The fully qualified name is needed because this package's own Ui class hides that one.
        assertFalse(com.garvavia.nagezuser.Ui.requestsAfterAMoment().contains("GET /api/v1/places"));
    }
}
