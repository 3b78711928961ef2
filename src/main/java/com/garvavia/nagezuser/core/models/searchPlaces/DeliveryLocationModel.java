/*
 * Holds a place's coordinates as doubles parsed directly by Gson. A missing key reads 0.0.
 */
package com.garvavia.nagezuser.core.models.searchPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryLocationModel {

    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

}
