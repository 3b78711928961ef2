/*
 * Pairs an amount with its list of WalletLogModel entries, both read by Gson from one JSON object.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletModel {

    @SerializedName("amount")
    @Expose
    private float amount;
    /**
     * This is null when the logs key is absent, not an empty list.
     */
    @SerializedName("logs")
    @Expose
    private List<WalletLogModel> logs = null;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public List<WalletLogModel> getLogs() {
        return logs;
    }

    public void setLogs(List<WalletLogModel> logs) {
        this.logs = logs;
    }

}
