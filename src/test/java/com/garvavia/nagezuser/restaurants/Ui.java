package com.garvavia.nagezuser.restaurants;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.core.models.AttributeModel;
import com.garvavia.nagezuser.core.models.MealsModel;
import com.garvavia.nagezuser.core.models.RestaurantModel;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Taps a user makes on this area's screens, and a cart filled as the meal screen fills it. */
final class Ui {

    private Ui() {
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
