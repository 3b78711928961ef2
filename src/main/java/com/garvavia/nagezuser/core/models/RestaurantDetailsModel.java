/*
 * Bundles a place with two lists read by Gson: RestaurantCategory entries from the key
 * placeCategory and RestaurantCategoryMeals entries from categories.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantDetailsModel {


    @SerializedName("place")
    @Expose
    private RestaurantModel place;
    @SerializedName("placeCategory")
    @Expose
    private List<RestaurantCategory> placeCategory = null;
    /**
     * Both lists stay null, not empty, when their keys are absent.
     */
    @SerializedName("categories")
    @Expose
    private List<RestaurantCategoryMeals> categories = null;

    public RestaurantModel getPlace() {
        return place;
    }

    public void setPlace(RestaurantModel place) {
        this.place = place;
    }

    public List<RestaurantCategory> getPlaceCategory() {
        return placeCategory;
    }

    public void setPlaceCategory(List<RestaurantCategory> placeCategory) {
        this.placeCategory = placeCategory;
    }

    public List<RestaurantCategoryMeals> getCategories() {
        return categories;
    }

    public void setCategories(List<RestaurantCategoryMeals> categories) {
        this.categories = categories;
    }


}
