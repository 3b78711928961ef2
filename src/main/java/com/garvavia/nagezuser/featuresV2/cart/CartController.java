/*
 * Keeps one shopping cart, tied to a single branch, inside a map taken from the application
 * object, so the cart outlives any one controller or screen. Products are added as MealCartModel
 * lines. The first add records the branch id, and later adds for another branch are refused until
 * the cart is emptied, which addProductToListWithClearFirst does in one step. Totals, count
 * changes and removals all work on the same stored product list. Emptying the cart also drops the
 * saved branch and restaurant.
 */
package com.garvavia.nagezuser.featuresV2.cart;

import android.content.Context;

import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.models.RestaurantModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartController {

    /**
     * The controller keeps no data beyond this reference, and the keys below index the map.
     */
    private final HashMap<String, Object > cartMap;

    public static final String PRODUCT_LIST = "productList";
    public static final String RESTAURANT = "restaurant";

    public static final String TAX = "taxes";
    public static final String BRANCH_ID = "branchId";

    public CartController(Context context) {
        App app = (App) context.getApplicationContext();
        cartMap = app.getCartMap();
    }

    public void saveRestaurantDetail(RestaurantModel restaurantModel) {
        cartMap.put(RESTAURANT, restaurantModel);
    }

    public boolean addProductToList(MealCartModel productModel, int branchId) {
        Integer localBranchId = (Integer) cartMap.get(BRANCH_ID);

        // The Integer is unboxed here, so ids are compared by value. With 5 stored, a call for
        // branch 7 returns false and leaves the cart unchanged, while a call for 5 adds the line.
        if (localBranchId != null && branchId != localBranchId)
            return false;

        cartMap.put(BRANCH_ID, branchId);

        @SuppressWarnings("unchecked")
        List<MealCartModel> list = (List<MealCartModel>) cartMap.get(PRODUCT_LIST);

        if (list == null)
            list = new ArrayList<>();

        // Lines are never merged, so adding the same meal twice gives two lines, each with its own
        // count.
        list.add(productModel);
        cartMap.put(PRODUCT_LIST, list);
        return true;
    }

    public int getBranchId() {
        Integer branchId = (Integer) cartMap.get(BRANCH_ID);
        // -1 means no branch is recorded, which is the case for a new or emptied cart.
        if (branchId == null)
            return -1;

        return branchId;
    }

    public void addProductToListWithClearFirst(MealCartModel productModel, int branchId) {
        // Clearing first lets the branch check pass for any branch. It also removes the saved
        // restaurant, so getRestaurant returns null until saveRestaurantDetail runs again.
        cartMap.clear();
        addProductToList(productModel, branchId);
    }

    public float getTotalPriceInCart() {
        @SuppressWarnings("unchecked")

        List<MealCartModel> list = (List<MealCartModel>) cartMap.get(PRODUCT_LIST);
        float total = 0f;

        if (list == null)
            list = new ArrayList<>();

        for (MealCartModel productModel: list) {
            // Each line adds its unit price times its count. Lines of 12.5 x 2 and 4 x 1 give
            // 29.0, and an empty cart gives 0.
            total += (productModel.getPricePerItem() * productModel.getCount());
        }

        return total;
    }

    public List<MealCartModel> getCartList() {
        @SuppressWarnings("unchecked")
        List<MealCartModel> list = (List<MealCartModel>) cartMap.get(PRODUCT_LIST);

        // This fresh list is not stored, so adding to it does not change the cart. When a list is
        // stored, that same list is returned, and edits to it do change the cart.
        if (list == null)
            return new ArrayList<>();

        return list;
    }

    /**
     * position is a list position, not the model's productId. A position outside the list,
     * including on an empty cart, throws IndexOutOfBoundsException.
     */
    public void changeProductCount(int position, int count) {
        @SuppressWarnings("unchecked")
        List<MealCartModel> list = (List<MealCartModel>) cartMap.get(PRODUCT_LIST);

        if (list == null)
            list = new ArrayList<>();

        // The count is stored as given, so a count of 0 keeps the line but adds nothing to the
        // total.
        list.get(position).setCount(count);
        cartMap.put(PRODUCT_LIST, list);
    }

    /**
     * The int argument selects remove(int index), so this removes by position. Later items shift
     * down by one. Removing the last line empties the cart, its branch and restaurant included.
     */
    public void removeProduct(int position) {
        @SuppressWarnings("unchecked")
        List<MealCartModel> list = (List<MealCartModel>) cartMap.get(PRODUCT_LIST);

        if (list == null)
            list = new ArrayList<>();

        list.remove(position);
        cartMap.put(PRODUCT_LIST, list);
        if (list.isEmpty())
            cartMap.clear();
    }

    /**
     * Empties the cart, its branch and restaurant included, e.g. once its order was sent.
     */
    public void clearCart() {
        cartMap.clear();
    }

    public RestaurantModel getRestaurant() {
        // Null if no restaurant has been saved since the cart was last emptied.
        return (RestaurantModel) cartMap.get(RESTAURANT);
    }
}
