package com.garvavia.nagezuser.restaurants;

import android.content.Intent;
import android.widget.TextView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.featuresV2.restaurantCheckout.RestaurantCheckoutActivity;
import com.garvavia.nagezuser.featuresV2.restaurantDetails.RestaurantDetailsActivity;
import com.garvavia.nagezuser.featuresV2.restaurantMealDetails.RestaurantMealDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: a restaurant's menu by category; a meal with its options and quantity into the cart. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantMenuTest {

    @Before
    public void logIn() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
        App.getPrefManger().setSettingLanguage("en");
    }

    @Test
    public void aMealGoesIntoTheCartAndTheBarOpensIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantDetailsActivity.class)
                .putExtra("branchId", 1).putExtra("placeId", 37).putExtra("distance", 0.8)
                .putExtra("fromLat", 24.7136).putExtra("fromLng", 46.6753).putExtra("sectionId", 11).putExtra("sectionType", "place");
        ActivityController<RestaurantDetailsActivity> controller = Robolectric.buildActivity(RestaurantDetailsActivity.class, intent).setup();
        RestaurantDetailsActivity details = controller.get();
        Device.idleUntil(() -> Ui.text(details, "Classic burger") != null);
        assertNotNull(Ui.text(details, "Burger House"));
        assertNotNull(Ui.text(details, "Burgers, Fries"));
        assertNotNull(Ui.text(details, "0.8 km"));
        assertNotNull(Ui.text(details, "Sides"));
        assertNotNull(Ui.text(details, "22.0 SAR"));

        Ui.tapRow(details, "Classic burger");
        ShadowActivity.IntentForResult opened = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(RestaurantMealDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        RestaurantMealDetailsActivity meal = Device.start(RestaurantMealDetailsActivity.class, opened.intent);
        Device.idleUntil(() -> Ui.text(meal, "Cheese") != null);
        Ui.tapRow(meal, "Cheese");
        meal.findViewById(R.id.ivPlus).performClick();
        meal.findViewById(R.id.viewOk).performClick();

        shadowOf(details).receiveResult(opened.intent, shadowOf(meal).getResultCode(), shadowOf(meal).getResultIntent());
        controller.pause().resume();
        assertEquals("50.0", ((TextView) details.findViewById(R.id.tvTotalPrice)).getText().toString());
        details.findViewById(R.id.viewOk).performClick();
        Intent checkout = shadowOf(details).getNextStartedActivity();
        assertEquals(RestaurantCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, checkout.getIntExtra("branchId", 0));
        assertEquals("Burger House", checkout.getStringExtra("restaurantName"));
    }
}
