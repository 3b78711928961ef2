package com.garvavia.nagezuser.createOrder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.createOrder.CreateOrderActivity;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryMapActivity;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryPlacesActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.google.gson.JsonObject;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    /** The device's fix: central Riyadh, where the seed's shops are. */
    private static final double LAT = 24.7136, LNG = 46.6753;

    private LocationManager locationManager;

    @Before
    public void setUp() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
        App.getPrefManger().setSettingLanguage("en");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LAT, LNG));
    }

    /** Job 16: nearby shop -> its map -> destination on the map -> the order form -> the order. */
    @Test
    public void deliveryOrderFromNearbyShop() {
        Activity places = Device.start(DeliveryPlacesActivity.class, section(DeliveryPlacesActivity.class, 11, "delivery", "supermarket", true));
        RecyclerView rvPlaces = places.findViewById(R.id.rvPlaces);
        Device.idleUntil(() -> rvPlaces.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Device.shows(places, "Al Waha Supermarket"));
        rvPlaces.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity map = Device.follow();
        assertTrue(Device.shows(map, "Open now"));
        Activity pick = confirm(places, map);
        assertTrue(pick instanceof PickLocationActivity);
        pan(pick, 24.70, 46.69);
        pick.findViewById(R.id.floatingCheck).performClick();

        Activity form = Device.follow();
        Device.idleUntil(() -> Device.shows(form, "Cash on delivery"));
        ((EditText) form.findViewById(R.id.etNotes)).setText("Two bottles of water");
        form.findViewById(R.id.btnSend).performClick();
        Intent next = nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("targetTab", -1));

        List<JsonObject> orders = TestApp.backend().orders();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("Al Waha Supermarket", order.get("title").getAsString());
        assertEquals(24.7205, order.get("from_lat").getAsDouble(), 1e-6);
        assertEquals(46.6811, order.get("from_lng").getAsDouble(), 1e-6);
        assertEquals(24.70, order.get("to_lat").getAsDouble(), 1e-6);
        assertEquals(46.69, order.get("to_lng").getAsDouble(), 1e-6);
        assertEquals("Two bottles of water", order.get("note").getAsString());
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static Intent section(Class<? extends Activity> screen, int sectionId, String sectionType, String searchType, boolean newOrder) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("sectionId", sectionId)
                .putExtra("sectionType", sectionType)
                .putExtra("searchType", searchType)
                .putExtra("isNewOrderSteps", newOrder);
    }

    /** The user confirms the place on its map: the map's result goes back to the caller, which may start the next screen. */
    private static Activity confirm(Activity caller, Activity map) {
        map.findViewById(R.id.btnConfirm).performClick();
        shadowOf(caller).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        return Device.follow();
    }

    /** The user pans the picker's map until the point is under the camera. */
    private static void pan(Activity pick, double lat, double lng) {
        SupportMapFragment fragment = (SupportMapFragment) ((AppCompatActivity) pick).getSupportFragmentManager().findFragmentById(R.id.mapHuawei);
        fragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng))));
        Device.idleUntil(() -> true);
        Device.idleUntil(() -> true);
    }

    private static Intent nextActivity() {
        Intent[] next = new Intent[1];
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        return next[0];
    }
}
