/*
 * Holds one rating entry as Gson reads it, only read back through getters.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rating a provider received.
 */
public class RatesModel {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * A float, so half ratings such as 3.5 survive. A missing key reads 0.
     */
    @SerializedName("rate")
    @Expose
    private float rate;

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public float getRate() {
        return rate;
    }

}
