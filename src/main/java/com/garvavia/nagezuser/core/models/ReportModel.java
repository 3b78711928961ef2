package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reason a user can pick when reporting a problem.
 */
public class ReportModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("reason")
    @Expose
    private String reason;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

}
