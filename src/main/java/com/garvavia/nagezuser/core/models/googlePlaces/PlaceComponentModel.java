package com.garvavia.nagezuser.core.models.googlePlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One geocoding result; only its place id is mapped.
 */
public class PlaceComponentModel {

    @SerializedName("place_id")
    @Expose
    private String placeId;

    public String getPlaceId() {
        return placeId;
    }

}
