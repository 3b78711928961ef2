package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order's unpaid bills: their ids (empty when all are paid) and their total, shown as sent.
 */
public class UnPaidBillsModel {

    @SerializedName("ids")
    @Expose
    private List<Integer> ids = null;
    @SerializedName("total")
    @Expose
    private String total;

    public List<Integer> getIds() {
        return ids;
    }

    public String getTotal() {
        return total;
    }

}
