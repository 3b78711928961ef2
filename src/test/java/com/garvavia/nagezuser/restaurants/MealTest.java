/*
 * Checks the meal details screen: option groups that allow one choice or a bounded number, the
 * live total, the quantity stepper, and adding the meal to the cart, including the prompt when the
 * cart already holds another branch's meal. open starts the screen for a branch and a meal and
 * waits until the name and at least one option row are drawn. checked reads a row's button, so the
 * tests can see which taps the screen accepted. The cart is then read through a CartController,
 * which sees what the screen saved.
 */
package com.garvavia.nagezuser.restaurants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.restaurantMealDetails.RestaurantMealDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.view.ViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A meal's options with their limits, its quantity, and the cart's one-branch rule from the meal screen. */
@RunWith(RobolectricTestRunner.class)
public class MealTest {

    @Before
    public void logIn() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
        // English is set so the labels the tests look up by text match.
        App.getPrefManger().setSettingLanguage("en");
    }

    static RestaurantMealDetailsActivity open(int branchId, int mealId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantMealDetailsActivity.class)
                .putExtra("branchId", branchId).putExtra("mealId", mealId);
        RestaurantMealDetailsActivity meal = Device.start(RestaurantMealDetailsActivity.class, intent);
        // Both conditions are needed: the name arrives with the meal, but the option rows are
        // bound into the list later.
        Device.idleUntil(() -> Ui.text(meal, name) != null
                && ((androidx.recyclerview.widget.RecyclerView) meal.findViewById(R.id.rvOptions)).getChildCount() > 0);
        return meal;
    }

    private static boolean checked(Activity activity, String option) {
        // Relies on the option row layout: the label's parent holds the radio button or check box
        // as its first child.
        ViewGroup row = (ViewGroup) Ui.text(activity, option).getParent();
        View button = row.getChildAt(0);
        return button instanceof RadioButton ? ((RadioButton) button).isChecked() : ((CheckBox) button).isChecked();
    }

    @Test
    public void optionsKeepTheirLimitsAndPriceTheMeal() {
        RestaurantMealDetailsActivity meal = open(1, 101, "Classic burger");
        assertNotNull(Ui.text(meal, "Choose up to 2"));

        Ui.tapRow(meal, "White bread");
        Ui.tapRow(meal, "Brown bread");
        Device.idleUntil(() -> true);
        // Bread is a single-choice group, so choosing brown clears white.
        assertTrue(checked(meal, "Brown bread"));
        assertFalse(checked(meal, "White bread"));

        Ui.tapRow(meal, "Cheese");
        Ui.tapRow(meal, "Egg");
        Ui.tapRow(meal, "Jalapeno");
        Device.idleUntil(() -> true);
        // The group reads "Choose up to 2", so Cheese and Egg are kept and the third tap leaves
        // Jalapeno unchecked.
        assertFalse(checked(meal, "Jalapeno"));
        assertEquals("28.0", ((android.widget.TextView) meal.findViewById(R.id.tvTotalPrice)).getText().toString());

        meal.findViewById(R.id.ivMinus).performClick();
        // At a count of 1 the minus button leaves both the count and the total unchanged.
        assertEquals("28.0", ((android.widget.TextView) meal.findViewById(R.id.tvTotalPrice)).getText().toString());
        meal.findViewById(R.id.ivPlus).performClick();
        assertEquals("2", ((android.widget.TextView) meal.findViewById(R.id.tvMealCount)).getText().toString());
        // Two meals at 28.0 each give 56.0.
        assertEquals("56.0", ((android.widget.TextView) meal.findViewById(R.id.tvTotalPrice)).getText().toString());

        meal.findViewById(R.id.viewOk).performClick();
        assertTrue(meal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(meal).getResultCode());
        // A new controller sees the saved line: a total of 56 and three chosen options, one bread
        // and two extras.
        CartController cart = new CartController(meal);
        assertEquals(56f, cart.getTotalPriceInCart(), 0.001f);
        assertEquals(3, cart.getCartList().get(0).getAttributes().size());
    }

    @Test
    public void anotherBranchAsksToEmptyTheCart() {
        CartController cart = Ui.cart(2, "Shawarma Corner", "24.705", "46.69", Ui.line(201, "Chicken shawarma", 12, 1));
        RestaurantMealDetailsActivity meal = open(1, 103, "Fries");

        meal.findViewById(R.id.viewOk).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The meal screen is still open behind the dialog.
        assertNotNull(Ui.text(meal, "Fries"));
        assertEquals(meal.getString(R.string.clear_cart),
                ((android.widget.TextView) ask.findViewById(R.id.tvMessage)).getText().toString());
        ask.findViewById(R.id.btnNo).performClick();
        // Declining keeps the screen open and leaves the cart on branch 2.
        assertFalse(meal.isFinishing());
        assertEquals(2, cart.getBranchId());

        meal.findViewById(R.id.viewOk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(meal.isFinishing());
        // Confirming empties the cart before adding the fries, so the branch becomes 1 and the
        // total is just this meal's 8; the controller built before the screen opened reads the new
        // state.
        assertEquals(1, cart.getBranchId());
        assertEquals(1, cart.getCartList().size());
        assertEquals(8f, cart.getTotalPriceInCart(), 0.001f);
    }
}
