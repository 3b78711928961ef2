/*
 * Checks the path from the cart to a placed restaurant order: editing counts on the checkout
 * screen, the create-order screen with its suggested delivery price and payment types, the checks
 * made before sending, and the order body the backend receives. toCheckout builds the extras a
 * fully set-up order carries, including the place and the start coordinates. createOrder starts
 * the create-order screen and waits until the payment types and the suggested price have loaded.
 * Orders are read back from the backend as JSON, so each test checks both what the user sees and
 * what was sent.
 */
package com.garvavia.nagezuser.restaurants;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.restaurantCheckout.RestaurantCheckoutActivity;
import com.garvavia.nagezuser.featuresV2.restaurantCreateOrder.RestaurantCreateOrderActivity;
import com.garvavia.nagezuser.featuresV2.restaurantDetails.RestaurantDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: review and edit the cart, then place the restaurant order; the checks on the way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RestaurantOrderTest {

    @Before
    public void logIn() {
        Ui.logInAndLocate();
    }

    private static Intent toCheckout() {
        // These extras give branch 1 a place id, a start point and a section; the create-order
        // tests reuse them by swapping the class.
        return new Intent(RuntimeEnvironment.getApplication(), RestaurantCheckoutActivity.class)
                .putExtra("branchId", 1).putExtra("restaurantName", "Burger House").putExtra("placeId", 37)
                .putExtra("fromLat", 24.7136).putExtra("fromLng", 46.6753).putExtra("sectionId", 11).putExtra("sectionType", "place");
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvTotalTwo)).getText().toString();
    }

    /** The create-order screen for this cart, loaded: the suggested price and the payment types shown. */
    private static RestaurantCreateOrderActivity createOrder(Intent intent) {
        RestaurantCreateOrderActivity screen = Device.start(RestaurantCreateOrderActivity.class, intent);
        // The wait also covers the suggestion, since it can arrive after the payment rows.
        Device.idleUntil(() -> Ui.text(screen, "Cash on delivery") != null
                && ((TextView) screen.findViewById(R.id.tvSuggestPrice)).length() > 0);
        return screen;
    }

    @Test
    public void theCartIsEditedThenOrdered() {
        ActivityController<RestaurantDetailsActivity> details = Ui.openRestaurant("Burger House");
        Ui.addMeal(details, "Classic burger", 0, "Brown bread", "Cheese");
        Ui.addMeal(details, "Onion rings", 0);
        details.get().findViewById(R.id.viewOk).performClick();
        Activity checkout = Device.follow();
        Device.idleUntil(() -> Ui.text(checkout, "Onion rings") != null);
        // A total of 36.0 means the burger with its two options costs 26 and the onion rings 10.
        assertEquals("36.0", total(checkout));
        ((android.view.ViewGroup) Ui.text(checkout, "Classic burger").getParent()).findViewById(R.id.ivPlus).performClick();
        // One more burger gives 26 × 2 + 10 = 62.
        assertEquals("62.0", total(checkout));
        Device.idleUntil(() -> true);
        ((android.view.ViewGroup) Ui.text(checkout, "Onion rings").getParent()).findViewById(R.id.ivMinus).performClick();
        // Minus at a count of 1 removes the line instead of dropping it to 0, so the wait is for
        // the row to disappear.
        Device.idleUntil(() -> Ui.text(checkout, "Onion rings") == null);
        // Two burgers remain, 52 in total.
        assertEquals("52.0", total(checkout));

        checkout.findViewById(R.id.btnCheckOut).performClick();
        Activity order = Device.follow();
        assertTrue(order instanceof RestaurantCreateOrderActivity);
        Device.idleUntil(() -> Ui.text(order, "Cash on delivery") != null);
        // "X 2" is the burger's count in the summary.
        assertNotNull(Ui.text(order, "X 2"));
        assertNotNull(Ui.text(order, "Suggested delivery price: 15.0 SAR"));
        Ui.tapRow(order, "Cash on delivery");
        order.findViewById(R.id.btnSendOrder).performClick();

        assertTrue(Device.follow() instanceof MainActivity);
        // Sending the order empties the cart.
        assertEquals(0, new CartController(order).getCartList().size());
        assertEquals(1, TestApp.backend().restaurantOrders().size());
        JsonObject placed = TestApp.backend().restaurantOrders().get(0);
        assertEquals(1, placed.get("branch_id").getAsInt());
        assertEquals(52.0, placed.get("items_total").getAsDouble(), 0.001);
        // The note lists only the remaining line, with its count and its chosen options in
        // parentheses.
        assertEquals("2 x Classic burger (Brown bread, Cheese)", placed.get("note").getAsString());
        // The price sent is the suggested 15.0, because the field was left as filled.
        assertEquals(15.0, placed.get("price").getAsDouble(), 0.001);
        assertEquals("cash", placed.get("payment_method").getAsString());
        assertEquals(24.7136, placed.get("to_lat").getAsDouble(), 0.0001);
        assertEquals(1, placed.get("status").getAsInt());
    }

    @Test
    public void anEmptyCartDoesNotCheckOut() {
        Activity checkout = Device.start(RestaurantCheckoutActivity.class, toCheckout());
        checkout.findViewById(R.id.btnCheckOut).performClick();
        assertEquals(checkout.getString(R.string.cart_empty), ShadowToast.getTextOfLatestToast());
        // No screen is started for an empty cart.
        assertNull(Device.nextIntent());
    }

    @Test
    public void theOrderNeedsAPaymentTypeAndTheLeastPrice() {
        Ui.cart(1, "Burger House", "24.72", "46.68", Ui.line(104, "Onion rings", 10, 1));
        // setClass keeps the extras and changes only the target screen.
        Intent intent = toCheckout().setClass(RuntimeEnvironment.getApplication(), RestaurantCreateOrderActivity.class);
        RestaurantCreateOrderActivity screen = createOrder(intent);
        EditText price = screen.findViewById(R.id.etFitPrice);
        // The price field starts at the suggested price.
        assertEquals("15.0", price.getText().toString());

        screen.findViewById(R.id.btnSendOrder).performClick();
        // With no payment type chosen, the send is refused with a toast even though the price is
        // valid.
        assertEquals(screen.getString(R.string.restaurant_order_choose_payment), ShadowToast.getTextOfLatestToast());

        Ui.tapRow(screen, "Wallet");
        price.setText("5");
        screen.findViewById(R.id.btnSendOrder).performClick();
        // 5 is below the least price of 15.0, so the field shows the error with that minimum and
        // nothing is sent.
        assertEquals(screen.getString(R.string.restaurant_order_min_price, "15.0"), price.getError().toString());
        assertNull(Device.nextIntent());
        assertEquals(0, TestApp.backend().restaurantOrders().size());
    }

    @Test
    public void withoutAPointTheOrderAsksWhereToDeliverThenGoesToThePickedOne() {
        Ui.cart(1, "Burger House", "24.72", "46.68", Ui.line(104, "Onion rings", 10, 1));
        // Without placeId or coordinates, the screen has no delivery point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantCreateOrderActivity.class)
                .putExtra("branchId", 1).putExtra("restaurantName", "Burger House");
        RestaurantCreateOrderActivity screen = Device.start(RestaurantCreateOrderActivity.class, intent);
        Device.idleUntil(() -> Ui.text(screen, "Cash on delivery") != null);
        Ui.tapRow(screen, "Cash on delivery");
        ((EditText) screen.findViewById(R.id.etFitPrice)).setText("20");
        screen.findViewById(R.id.btnSendOrder).performClick();
        // Payment and price are set, so the missing point alone blocks sending.
        assertEquals(screen.getString(R.string.restaurant_order_choose_address), ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestApp.backend().restaurantOrders().size());

        screen.findViewById(R.id.viewUserAddress).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The same start is also queued for nextIntent, which confirms that it targets the
        // pick-location screen.
        assertEquals(PickLocationActivity.class.getName(), Device.nextIntent().getComponent().getClassName());
        // The screen takes the returned lat and lng extras as the delivery point and recomputes
        // the suggested price, which reads 18.0 for this point.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 24.75).putExtra("lng", 46.70));
        Device.idleUntil(() -> Ui.text(screen, "Suggested delivery price: 18.0 SAR") != null);
        screen.findViewById(R.id.btnSendOrder).performClick();
        assertTrue(Device.follow() instanceof MainActivity);
        assertEquals(24.75, TestApp.backend().restaurantOrders().get(0).get("to_lat").getAsDouble(), 1e-6);
        // The typed 20 is sent, not the new suggestion of 18.0.
        assertEquals(20.0, TestApp.backend().restaurantOrders().get(0).get("price").getAsDouble(), 1e-6);
    }
}
