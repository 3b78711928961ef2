/*
 * Holds the provider summary that Gson parses for a dialog, read-only through getters.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The provider card shown from the chat. user_id opens the provider's ratings.
 */
public class ProviderDialogModel {

    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * The rating is a float, so values such as 4.5 keep their fraction. A missing key reads 0.
     */
    @SerializedName("rate")
    @Expose
    private float rate;
    /**
     * The number of orders the provider has finished. It is 0 when absent.
     */
    @SerializedName("finished_orders_count")
    @Expose
    private int finishedOrdersCount;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getRate() {
        return rate;
    }

    public int getFinishedOrdersCount() {
        return finishedOrdersCount;
    }

}
