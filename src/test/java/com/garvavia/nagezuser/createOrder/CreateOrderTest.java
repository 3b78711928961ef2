/*
 * Robolectric tests of the order-creation flows on a fake backend: picking a shop or map points,
 * the order form, and what the server ends up holding. Before every test, setUp resets the
 * backend, logs in, sets English and grants location; locate() then feeds a GPS fix through the
 * shadow LocationManager. Screens are chained by tapping and following the started activity with
 * Device.follow. Where a screen returns a result, the test hands that result back with
 * receiveResult. section() builds the extras each screen reads, and send() fills and submits the
 * form, checks the two screens it opens, and returns the stored order.
 */
package com.garvavia.nagezuser.createOrder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.createOrder.CreateOrderActivity;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryPlacesActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.gson.JsonObject;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    private static final double LAT = 24.7136, LNG = 46.6753;

    /**
     * Kept from setUp so tests can feed fixes, switch location off and inspect listeners on the
     * same manager the screens use.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
        App.getPrefManger().setSettingLanguage("en");
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location are granted here; the picker test denies them again for
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
    }

    /** The device gets a fix: central Riyadh, where the seed's shops are. */
    private void locate() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        // The fix carries the current time rather than zero.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Job 16: nearby shop -> its map -> destination on the map -> the order form -> the order. */
    @Test
    public void deliveryOrderFromNearbyShop() {
        locate();
        Activity places = Device.start(DeliveryPlacesActivity.class, section(DeliveryPlacesActivity.class, 11, "delivery", "supermarket", true));
        RecyclerView rvPlaces = rows(places);
        assertTrue(Device.shows(places, "Al Waha Supermarket"));
        // Row 0 is the shop asserted just above, later stored as the order's title.
        rvPlaces.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity map = Device.follow();
        assertTrue(Device.shows(map, "Open now"));
        // Confirming on the shop's map returns to the places list, which then opens the picker for
        // the destination.
        Activity pick = confirm(places, map);
        assertTrue(Device.shows(pick, "Move the map to the delivery point"));
        pan(pick, 24.70, 46.69);
        tap(pick, R.id.floatingCheck);

        // A null payment keeps the form's first payment type.
        JsonObject order = send(Device.follow(), "Two bottles of water", null);
        assertEquals("Al Waha Supermarket", order.get("title").getAsString());
        // The pickup is the shop's seeded coordinates, not the device fix; the destination is the
        // point the map was panned to.
        assertPoint(order, "from", 24.7205, 46.6811);
        assertPoint(order, "to", 24.70, 46.69);
        assertEquals("Two bottles of water", order.get("note").getAsString());
        // A new order is expected to be stored with status 1.
        assertEquals(1, order.get("status").getAsInt());
    }

    /** Job 17: a transfer picks its pickup point, then its destination, on the map. */
    @Test
    public void transferOrderFromTwoPickedPoints() {
        locate();
        // isFromPlace makes this the pickup picker; confirming it starts a second picker for the
        // destination.
        Activity from = Device.start(PickLocationActivity.class,
                section(PickLocationActivity.class, 21, "transfer", "", true).putExtra("isFromPlace", true));
        assertTrue(Device.shows(from, "Move the map to the pickup point"));
        pan(from, 24.72, 46.68);
        tap(from, R.id.floatingCheck);

        Activity to = Device.follow();
        assertTrue(Device.shows(to, "Move the map to the delivery point"));
        pan(to, 24.69, 46.70);
        tap(to, R.id.floatingCheck);

        JsonObject order = send(Device.follow(), "Move two boxes", null);
        // The section type from the extras reaches the stored order.
        assertEquals("transfer", order.get("section_type").getAsString());
        assertPoint(order, "from", 24.72, 46.68);
        assertPoint(order, "to", 24.69, 46.70);
    }

    /**
     * A keyword narrows the nearby places, an empty search is ignored, and no match shows the empty
     * state; once the screen is gone, nothing listens for fixes any more.
     */
    @Test
    public void searchNarrowsPlacesAndNoMatchShowsEmptyState() {
        locate();
        // Built with a controller rather than Device.start, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<DeliveryPlacesActivity> screen = Robolectric.buildActivity(DeliveryPlacesActivity.class,
                section(DeliveryPlacesActivity.class, 12, "delivery", "pharmacy", true)).setup();
        Activity places = screen.get();
        // The pharmacy section near the fix lists two places before any search.
        assertEquals(2, rows(places).getAdapter().getItemCount());

        search(places, "Noor");
        // The search reloads asynchronously, so the test waits until one row is left.
        Device.idleUntil(() -> rows(places).getAdapter().getItemCount() == 1);
        assertTrue(Device.shows(places, "Al Noor Pharmacy"));

        search(places, "");
        // The empty keyword is checked only by the content view staying visible.
        assertEquals(View.VISIBLE, places.findViewById(R.id.viewContent).getVisibility());

        search(places, "bakery");
        Device.idleUntil(() -> places.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, places.findViewById(R.id.viewContent).getVisibility());
        screen.pause().stop().destroy();
        // After destroy, no listener may remain registered with the location manager.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    /** Outside the order steps, the place confirmed on its map (result 451) is the screen's result. */
    @Test
    public void placeConfirmedOnItsMapIsReturned() {
        locate();
        Activity places = Device.start(DeliveryPlacesActivity.class, section(DeliveryPlacesActivity.class, 11, "delivery", "supermarket", false));
        // Tapping row 2 shows a toast about its hours and opens its map.
        rows(places).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("This place may be open or closed now", ShadowToast.getTextOfLatestToast());

        Activity map = Device.follow();
        assertTrue(Device.shows(map, "This place may be open or closed now"));
        tap(map, R.id.btnConfirm);
        // The map's result is handed to the list by hand.
        shadowOf(places).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // With newOrder false, the list finishes with the place in RESULT_OK extras and starts no
        // further screen.
        assertTrue(places.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        Intent place = shadowOf(places).getResultIntent();
        assertEquals("Al Malaz Supermarket", place.getStringExtra("name"));
        assertEquals("Al Malaz, Riyadh", place.getStringExtra("address"));
        assertEquals(24.6652, place.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(46.7358, place.getDoubleExtra("lng", 0), 1e-9);
        assertNull(Device.nextIntent());
    }

    /**
     * The picker alone (a caller's "change location"): a confirm before any point is picked only
     * asks for one; a Places search fills the box with the address and moves the map, whose point
     * is the result, also without the location permission.
     */
    @Test
    public void pickerNeedsAPointAndSearchPicksThePlace() {
        // Denied after setUp granted it, so the picker runs without location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity pick = Device.start(PickLocationActivity.class);
        tap(pick, R.id.floatingCheck);
        assertEquals("Move the map to pick a point first", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());

        tap(pick, R.id.etSearch);
        // Tapping the search box starts the Places autocomplete for a result. The fields it
        // requests decide which extras the fake answer carries.
        ShadowActivity.IntentForResult search = shadowOf(pick).getNextStartedActivityForResult();
        List<String> fields = search.intent.getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent found = new Intent();
        if (fields.contains("ADDRESS"))
            found.putExtra("ADDRESS", "Olaya Street, Riyadh");
        if (fields.contains("LAT_LNG"))
            found.putExtra("LAT_LNG", new double[]{24.7205, 46.6811});
        shadowOf(pick).receiveResult(search.intent, Activity.RESULT_OK, found);
        // One pass of the main thread applies the returned result.
        Device.idleUntil(() -> true);
        assertEquals("Olaya Street, Riyadh", ((EditText) pick.findViewById(R.id.etSearch)).getText().toString());

        tap(pick, R.id.floatingCheck);
        // The confirm now returns the searched point, because the search moved the map there.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(24.7205, shadowOf(pick).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(46.6811, shadowOf(pick).getResultIntent().getDoubleExtra("lng", 0), 1e-9);
    }

    /** With location off, the settings prompt answers to the screen (8614), which then finds the places. */
    @Test
    public void locationTurnedOnFromThePromptLoadsPlaces() {
        // Location is switched off before the screen starts, so the screen starts the location
        // settings action for a result.
        shadowOf(locationManager).setLocationEnabled(false);
        Activity places = Device.start(DeliveryPlacesActivity.class, section(DeliveryPlacesActivity.class, 11, "delivery", "supermarket", true));
        Device.idleUntil(() -> shadowOf(places).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult prompt = shadowOf(places).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, prompt.intent.getAction());

        // Location is turned on and given a fix before the prompt's result is delivered, so the
        // reload finds a position.
        shadowOf(locationManager).setLocationEnabled(true);
        locate();
        shadowOf(places).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertTrue(rows(places).getAdapter().getItemCount() > 0);
    }

    /**
     * The form: a sale has no pickup and costs the minimum price; the details are required; a
     * payment type can be chosen; the server's refusal is shown.
     */
    @Test
    public void saleFormNeedsDetailsAndSendsNoPickup() {
        // The sale gets only a destination, and -1 is passed for both pickup coordinates. The form
        // must hide the pickup row.
        Activity form = Device.start(CreateOrderActivity.class, section(CreateOrderActivity.class, 31, "sale", "", true)
                .putExtra("toLat", 24.70).putExtra("toLng", 46.69).putExtra("fromLat", -1d).putExtra("fromLng", -1d));
        Device.idleUntil(() -> Device.shows(form, "Wallet"));
        assertEquals(View.GONE, form.findViewById(R.id.viewFrom).getVisibility());
        // The 15 SAR shown here is later stored as the order's price.
        assertTrue(Device.shows(form, "15 SAR"));

        // Sending with empty details fails locally with the required error on the notes field.
        tap(form, R.id.btnSend);
        assertEquals("This field is required", String.valueOf(((EditText) form.findViewById(R.id.etNotes)).getError()));

        JsonObject order = send(form, "A phone charger", "Wallet");
        // The stored order has an empty from_lat and the wallet payment type.
        assertEquals("", order.get("from_lat").getAsString());
        assertEquals("wallet", order.get("payment_method").getAsString());
        assertEquals(15, order.get("price").getAsDouble(), 0);

        // Section id -1 with the same details is refused with a toast. The stored orders stay at
        // one, the sale above.
        Activity unknown = Device.start(CreateOrderActivity.class, section(CreateOrderActivity.class, -1, "sale", "", true)
                .putExtra("toLat", 24.70).putExtra("toLng", 46.69));
        Device.idleUntil(() -> Device.shows(unknown, "Wallet"));
        ((EditText) unknown.findViewById(R.id.etNotes)).setText("A phone charger");
        tap(unknown, R.id.btnSend);
        Device.idleUntil(() -> "Choose a section first.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestApp.backend().orders().size());
    }

    /**
     * newOrder goes in as isNewOrderSteps; when it is true, the screen chains to the next step
     * instead of returning a result.
     */
    private static Intent section(Class<? extends Activity> screen, int sectionId, String sectionType, String searchType, boolean newOrder) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("sectionId", sectionId)
                .putExtra("sectionType", sectionType)
                .putExtra("searchType", searchType)
                .putExtra("isNewOrderSteps", newOrder);
    }

    /** The user confirms the place on its map: the map's result goes back to the caller, which starts the next screen. */
    private static Activity confirm(Activity caller, Activity map) {
        tap(map, R.id.btnConfirm);
        // The map's result is passed to the caller explicitly, before following the screen the
        // caller starts from it.
        shadowOf(caller).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        return Device.follow();
    }

    /** The user pans the picker's map until the point is under the camera. */
    private static void pan(Activity pick, double lat, double lng) {
        SupportMapFragment fragment = (SupportMapFragment) ((AppCompatActivity) pick).getSupportFragmentManager().findFragmentById(R.id.mapHuawei);
        // getMapAsync runs the camera move once the map is ready, and the idle pass lets the
        // picker see the new camera target.
        fragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng))));
        Device.idleUntil(() -> true);
    }

    /** The places list once its rows are laid out. */
    private static RecyclerView rows(Activity places) {
        RecyclerView rvPlaces = places.findViewById(R.id.rvPlaces);
        // Waits until row 0 is bound, so the list has loaded at least one row.
        Device.idleUntil(() -> rvPlaces.findViewHolderForAdapterPosition(0) != null);
        return rvPlaces;
    }

    private static void search(Activity places, String keyword) {
        EditText etSearch = places.findViewById(R.id.etSearch);
        etSearch.setText(keyword);
        // Fires the search action as the keyboard would, after the text is set.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the view, then lets the main thread run once (ButterKnife takes one click per pass). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Device.idleUntil(() -> true);
    }

    /**
     * Fills the loaded form's details, picks the payment type (null: the first), sends it and
     * waits for the main screen's Orders tab with the order's details over it; returns the order
     * the server now holds.
     */
    private static JsonObject send(Activity form, String details, String payment) {
        // Waits for the payment types to load; "Cash on delivery" is one of them.
        Device.idleUntil(() -> Device.shows(form, "Cash on delivery"));
        ((EditText) form.findViewById(R.id.etNotes)).setText(details);
        if (payment != null) {
            RadioGroup types = form.findViewById(R.id.rgPaymentTypes);
            // Clicks every button whose label equals the given name; a name that matches none
            // leaves the default choice.
            for (int i = 0; i < types.getChildCount(); i++) {
                if (payment.equals(((RadioButton) types.getChildAt(i)).getText().toString()))
                    types.getChildAt(i).performClick();
            }
        }
        tap(form, R.id.btnSend);
        // A one-slot array, so the lambda can store the intent it finds.
        Intent[] next = new Intent[1];
        // The first intent after sending opens the order's details, whose id must be that of the
        // newest stored order.
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        List<JsonObject> orders = TestApp.backend().orders();
        // The newest stored order is the last one in the list.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(order.get("id").getAsInt(), next[0].getIntExtra("id", 0));
        // The intent after the details is the main screen on tab 1; a default of -1 makes a
        // missing extra fail.
        Intent main = Device.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("targetTab", -1));
        // The order must belong to user 1, the account setUp logs in.
        assertEquals(1, order.get("user_id").getAsInt());
        return order;
    }

    private static void assertPoint(JsonObject order, String end, double lat, double lng) {
        // The server holds coordinates as strings; they are parsed and compared within 1e-9.
        assertEquals(lat, Double.parseDouble(order.get(end + "_lat").getAsString()), 1e-9);
        assertEquals(lng, Double.parseDouble(order.get(end + "_lng").getAsString()), 1e-9);
    }
}
