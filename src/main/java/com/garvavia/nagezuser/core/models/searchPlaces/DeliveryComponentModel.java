/*
 * Holds one nearby-search result as Gson maps it. geometry and opening_hours are nested objects,
 * so each level must be null-checked before reading deeper.
 */
package com.garvavia.nagezuser.core.models.searchPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of a nearby search. opening_hours is null when the place gives no hours.
 */
public class DeliveryComponentModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("vicinity")
    @Expose
    private String vicinity;
    /**
     * The coordinates sit two levels down, in geometry.location. A null at either level stops the
     * chain.
     */
    @SerializedName("geometry")
    @Expose
    private DeliveryGeometryModel geometry;
    @SerializedName("opening_hours")
    @Expose
    private DeliveryOpeningHoursModel openingHours;

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public DeliveryGeometryModel getGeometry() {
        return geometry;
    }

    public DeliveryOpeningHoursModel getOpeningHours() {
        return openingHours;
    }

}
