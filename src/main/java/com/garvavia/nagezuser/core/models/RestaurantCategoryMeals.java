package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A restaurant category with its meals. meals is null when the key is missing.
 */
public class RestaurantCategoryMeals {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("meals")
    @Expose
    private List<MealsModel> meals = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MealsModel> getMeals() {
        return meals;
    }

}
