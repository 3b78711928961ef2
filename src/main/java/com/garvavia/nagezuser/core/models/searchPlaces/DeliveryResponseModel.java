/*
 * Holds a nearby-search answer's status text and result list.
 */
package com.garvavia.nagezuser.core.models.searchPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A nearby-search answer. status is "OK" with results, or "ZERO_RESULTS".
 */
public class DeliveryResponseModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the key is missing, so check status and null before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<DeliveryComponentModel> results = null;

    public String getStatus() {
        return status;
    }

    public List<DeliveryComponentModel> getResults() {
        return results;
    }

}
