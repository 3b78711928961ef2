/*
 * Wraps the location object of a search result. It is null when the key is absent.
 */
package com.garvavia.nagezuser.core.models.searchPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryGeometryModel {

    @SerializedName("location")
    @Expose
    private DeliveryLocationModel location;

    public DeliveryLocationModel getLocation() {
        return location;
    }

}
