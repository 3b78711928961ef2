/*
 * Checks a restaurant's details screen: its cuisine, its menu categories and prices, a meal added
 * with an option that updates the cart bar, and the bar opening checkout with the branch and name.
 * The h1000dp qualifier gives a tall screen, so the list lays out more rows and rows further down
 * can be found by their text.
 */
package com.garvavia.nagezuser.restaurants;

import android.content.Intent;
import android.widget.TextView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.featuresV2.restaurantCheckout.RestaurantCheckoutActivity;
import com.garvavia.nagezuser.featuresV2.restaurantDetails.RestaurantDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: a restaurant's menu by category; a meal with its options and quantity into the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RestaurantMenuTest {

    @Before
    public void logIn() {
        Ui.logInAndLocate();
    }

    @Test
    public void aMealGoesIntoTheCartAndTheBarOpensIt() {
        ActivityController<RestaurantDetailsActivity> controller = Ui.openRestaurant("Shawarma Corner");
        RestaurantDetailsActivity details = controller.get();
        assertNotNull(Ui.text(details, "Shawarma, Grills"));
        assertNotNull(Ui.text(details, "Drinks"));
        assertNotNull(Ui.text(details, "12.0 SAR"));
        // The cart bar stays hidden while the cart is empty.
        assertFalse(details.findViewById(R.id.viewOk).isShown());

        Ui.addMeal(controller, "Chicken shawarma", 1, "Tahini");
        // The bar total reads 24.0, twice the 12.0 SAR list price shown above.
        assertEquals("24.0", ((TextView) details.findViewById(R.id.tvTotalPrice)).getText().toString());
        details.findViewById(R.id.viewOk).performClick();
        Intent checkout = shadowOf(details).getNextStartedActivity();
        assertEquals(RestaurantCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout receives branch id 2 and the restaurant name as extras.
        assertEquals(2, checkout.getIntExtra("branchId", 0));
        assertEquals("Shawarma Corner", checkout.getStringExtra("restaurantName"));
    }
}
