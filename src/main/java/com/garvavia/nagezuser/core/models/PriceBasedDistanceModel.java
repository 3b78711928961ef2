/*
 * Holds four float values read by Gson: a distance and three prices, namely base, minimum and
 * recommended.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceBasedDistanceModel {
    /**
     * This class does not fix a unit for distance; it stores the number as received.
     */
    @SerializedName("distance")
    @Expose
    private float distance;
    @SerializedName("base_price")
    @Expose
    private float basePrice;
    /**
     * No relation among the prices is enforced. minPrice is not checked against basePrice or
     * recommendationPrice, and nothing is recomputed when distance changes.
     */
    @SerializedName("min_price")
    @Expose
    private float minPrice;
    @SerializedName("recommendation_price")
    @Expose
    private float recommendationPrice;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getRecommendationPrice() {
        return recommendationPrice;
    }

    public void setRecommendationPrice(float recommendationPrice) {
        this.recommendationPrice = recommendationPrice;
    }
}
