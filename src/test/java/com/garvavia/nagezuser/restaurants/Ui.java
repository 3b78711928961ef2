package com.garvavia.nagezuser.restaurants;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.models.AttributeModel;
import com.garvavia.nagezuser.core.models.MealsModel;
import com.garvavia.nagezuser.core.models.RestaurantModel;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;
import com.garvavia.nagezuser.featuresV2.restaurantDetails.RestaurantDetailsActivity;
import com.garvavia.nagezuser.featuresV2.restaurantMealDetails.RestaurantMealDetailsActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Taps a user makes on this area's screens, and a cart filled as the meal screen fills it. */
final class Ui {

    private Ui() {
    }

    /** The demo user logged in (English), location allowed, and the device's fix in central Riyadh. */
    static void logInAndLocate() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
        App.getPrefManger().setSettingLanguage("en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Home -> Restaurants -> this restaurant's menu, loaded; the controller lets the test resume it. */
    static ActivityController<RestaurantDetailsActivity> openRestaurant(String name) {
        Activity main = RestaurantsTest.restaurants();
        tapRow(main, name);
        Intent opened = Device.nextIntent();
        ActivityController<RestaurantDetailsActivity> details = Robolectric.buildActivity(RestaurantDetailsActivity.class, opened).setup();
        Device.idleUntil(() -> ((RecyclerView) details.get().findViewById(R.id.rvMeals)).getChildCount() > 0);
        return details;
    }

    /** Taps the meal on the menu, its options and plus as many times as asked, adds it, and comes back to the menu. */
    static void addMeal(ActivityController<RestaurantDetailsActivity> details, String meal, int plus, String... options) {
        tapRow(details.get(), meal);
        ShadowActivity.IntentForResult opened = shadowOf(details.get()).getNextStartedActivityForResult();
        // The same start as the application saw it, so that a later Device.follow() finds no stale one.
        assertEquals(opened.intent, Device.nextIntent());
        RestaurantMealDetailsActivity screen = Device.start(RestaurantMealDetailsActivity.class, opened.intent);
        Device.idleUntil(() -> text(screen, meal) != null && ((RecyclerView) screen.findViewById(R.id.rvOptions)).getAdapter() != null);
        for (String option : options) {
            tapRow(screen, option);
        }
        for (int i = 0; i < plus; i++) {
            screen.findViewById(R.id.ivPlus).performClick();
        }
        screen.findViewById(R.id.viewOk).performClick();
        shadowOf(details.get()).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        details.pause().resume();
    }

    /** The shown TextView whose text is exactly this, or null. */
    static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    static void tapRow(Activity activity, String text) {
        View view = text(activity, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A cart line as the meal screen makes it: the meal, its chosen options (id:price), count. */
    static MealCartModel line(int mealId, String name, float price, int count, float... options) {
        MealsModel meal = new Gson().fromJson("{\"id\":" + mealId + ",\"name\":\"" + name + "\",\"price\":" + price + "}", MealsModel.class);
        List<AttributeModel> chosen = new ArrayList<>();
        float unit = price;
        for (int i = 0; i < options.length; i += 2) {
            AttributeModel a = new Gson().fromJson("{\"id\":" + (int) options[i] + ",\"name\":\"o" + (int) options[i]
                    + "\",\"price\":" + options[i + 1] + "}", AttributeModel.class);
            a.setSelected(true);
            chosen.add(a);
            unit += options[i + 1];
        }
        return new MealCartModel(mealId, meal, chosen, count, "", unit);
    }

    /** Puts lines of this branch in the app's cart, with the branch as its restaurant. */
    static CartController cart(int branchId, String name, String lat, String lng, MealCartModel... lines) {
        CartController cart = new CartController(RuntimeEnvironment.getApplication());
        for (MealCartModel line : lines) {
            cart.addProductToList(line, branchId);
        }
        RestaurantModel restaurant = new RestaurantModel();
        restaurant.setBranchId(branchId);
        restaurant.setPlaceName(name);
        restaurant.setLat(lat);
        restaurant.setLng(lng);
        restaurant.setAddress("King Fahd Road, Riyadh");
        cart.saveRestaurantDetail(restaurant);
        return cart;
    }
}
