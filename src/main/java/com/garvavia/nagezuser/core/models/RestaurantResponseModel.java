/*
 * Wraps a response that carries two lists of RestaurantModel records, read by Gson from the places
 * and featured keys.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantResponseModel {

    /**
     * Starts as null and stays null when the key is absent, so callers must check before
     * iterating; an empty JSON array gives an empty list.
     */
    @SerializedName("places")
    @Expose
    private List<RestaurantModel> places = null;

    @SerializedName("featured")
    @Expose
    private List<RestaurantModel> featured = null;

    public List<RestaurantModel> getPlaces() {
        return places;
    }

    public void setPlaces(List<RestaurantModel> places) {
        this.places = places;
    }

    public List<RestaurantModel> getFeatured() {
        return featured;
    }

    public void setFeatured(List<RestaurantModel> featured) {
        this.featured = featured;
    }

}
