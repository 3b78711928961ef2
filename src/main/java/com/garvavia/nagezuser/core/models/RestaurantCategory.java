/*
 * Holds a category's id and name. The constructor lets code build categories directly, while Gson
 * can fill them from JSON. id has no getter, so nothing outside Gson reads it through this class.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category chip on the restaurant screen.
 */
public class RestaurantCategory {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    public RestaurantCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
