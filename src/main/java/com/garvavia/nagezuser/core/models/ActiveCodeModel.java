/*
 * Holds the single integer Gson reads from the JSON key "active_code" and exposes it through a
 * plain getter and setter.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveCodeModel {
    @SerializedName("active_code")
    @Expose
    private int activeCode;

    public int getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }
}
