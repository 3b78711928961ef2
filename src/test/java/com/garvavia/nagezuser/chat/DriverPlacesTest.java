/*
 * Robolectric tests of the order places screen. The first test reaches it from a running order's
 * details screen. Before that, the fake backend has the provider accept and drive halfway, and the
 * test then checks both distance labels against Location.distanceBetween. The second test opens
 * the screen directly through places(). It writes driver positions to the tracking node of the
 * Firebase database and checks that the driver's marker follows them. Both tests grant fine
 * location before the activity starts, and they rely on Device.idleUntil to run the main looper
 * until markers or labels are ready.
 */
package com.garvavia.nagezuser.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.Ui;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.driverPlaces.DriverPlacesActivity;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 25, the order's places: the driver, the pickup and the destination, their distances, the driver followed. */
@RunWith(RobolectricTestRunner.class)
public class DriverPlacesTest {

    /**
     * The driver's starting fix. places() passes it as strings in currentLat/currentLng, and the
     * tracking test then moves the marker away from it.
     */
    private static final double DRIVER_LAT = 24.7743, DRIVER_LNG = 46.7386;

    /** The places screen as the chat opens it for order 41, the driver at DRIVER_LAT/LNG. */
    private static Activity places() {
        // Language and permission are set before Device.start, so they are in place from the
        // screen's first lifecycle pass.
        App.getPrefManger().setSettingLanguage("en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The pickup and destination are passed as doubles, but the driver's fix goes in as
        // strings. isTracking is true, and the id is 41, the key the tracking test writes under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverPlacesActivity.class)
                .putExtra("fromLat", Orders.FROM_LAT).putExtra("fromLng", Orders.FROM_LNG)
                .putExtra("toLat", Orders.TO_LAT).putExtra("toLng", Orders.TO_LNG)
                .putExtra("id", 41).putExtra("sectionType", "delivery").putExtra("avatar", "")
                .putExtra("isFirstTime", false).putExtra("isTracking", true)
                .putExtra("currentLat", "" + DRIVER_LAT).putExtra("currentLng", "" + DRIVER_LNG);
        return Device.start(DriverPlacesActivity.class, intent);
    }

    /** The km a distance text shows, checked against the distance between the points. */
    private static void assertKm(TextView view, double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween writes the distance in metres into element 0 of the array, so one slot
        // is enough.
        float[] metres = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, metres);
        String text = view.getText().toString();
        // The label must be within 1% of the computed km. For example, 5,000 m expects 5.0 with a
        // tolerance of 0.05, so "5.04 km" passes and "5.1 km" fails. Any text other than a number
        // followed by " km" makes parseDouble throw.
        assertEquals(metres[0] / 1000, Double.parseDouble(text.replace(" km", "")), metres[0] / 1000 * 0.01);
    }

    /** From a running order's details; its provider (101, seeded at 24.73, 46.66) drove half the way to the pickup. */
    @Test
    public void placesShowTheDistancesBetweenTheDriverThePickupAndTheDestination() throws IOException {
        // Starts from an empty backend, then takes the order through its steps: offers, acceptance
        // of the first offer, the provider's answer, and the provider halfway to the pickup.
        TestApp.backend().reset();
        Orders.logIn();
        int id = Orders.newOrder();
        TestApp.backend().providersOffer(id);
        // Accepts whichever offer comes first in the list. The double getData() unwraps the nested
        // data of the offers response.
        Repository.acceptOffer(id, Repository.getOffers(id).execute().body().getData().getData().get(0).getId()).execute();
        TestApp.backend().providerAnswers(id);
        // A fraction of 0.5 puts the provider at the midpoint between its seeded position and the
        // pickup, which is why the expected driver point below is an average.
        TestApp.backend().providerDrives(id, 0.5);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Status 3 is the running status for the details screen. The location permission is
        // granted again before this start.
        Activity details = Device.start(OrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", id).putExtra("status", 3));
        // Waits for the details content to show, because the places button is inside the loaded
        // view.
        Device.idleUntil(() -> details.findViewById(R.id.viewContent).isShown());
        Ui.tap(details, R.id.btnShowPlaces);
        Activity places = Device.follow();
        TextView one = places.findViewById(R.id.tvDistanceOne);
        TextView two = places.findViewById(R.id.tvDistanceTwo);
        // The distances arrive asynchronously, so both labels must end with " km" before they are
        // parsed.
        Device.idleUntil(() -> one.getText().toString().endsWith(" km") && two.getText().toString().endsWith(" km"));
        // Label one is driver to pickup; its driver latitude is (24.73 + 24.7205) / 2 = 24.72525.
        // Label two is pickup to destination.
        assertKm(one, (24.73 + Orders.FROM_LAT) / 2, (46.66 + Orders.FROM_LNG) / 2, Orders.FROM_LAT, Orders.FROM_LNG);
        assertKm(two, Orders.FROM_LAT, Orders.FROM_LNG, Orders.TO_LAT, Orders.TO_LNG);
    }

    /**
     * Pushes two positions in turn and checks that the same marker object moves to each, rather
     * than a new marker being added.
     */
    @Test
    public void driversMarkerMovesToEachTrackedPosition() {
        Activity places = places();
        // The marker list is read by reflection. The test waits for three markers and expects the
        // driver's to be at index 0.
        List<Marker> markers = ReflectionHelpers.getField(places, "markerHuaweiList");
        Device.idleUntil(() -> markers.size() == 3);
        for (double lat : new double[]{24.75, 24.74}) {
            Map<String, Double> position = new HashMap<>();
            position.put("latitude", lat);
            position.put("longitude", 46.70);
            // Writes under tracking/41, the child matching the order id that places() passes.
            FirebaseDatabase.getInstance().getReference("tracking").child("41").setValue(position);
            // One second of main-looper time lets the database listener deliver the value and the
            // marker move.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Marker driver = ReflectionHelpers.getField(places, "myHuaweiMarker");
            // assertSame, not assertEquals: the followed marker must still be the list's first
            // object.
            assertSame(markers.get(0), driver);
            LatLng at = driver.getPosition();
            assertEquals(lat, at.latitude, 1e-9);
            assertEquals(46.70, at.longitude, 1e-9);
        }
    }
}
