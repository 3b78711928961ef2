/*
 * Holds one entry of a wallet's log as Gson reads it, with an event string, a process type, an
 * amount and a creation time.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletLogModel {

    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("process_type")
    @Expose
    private String processType;
    /**
     * A float, so a decimal such as 10.10 is held only approximately; a missing key gives 0.
     */
    @SerializedName("amount")
    @Expose
    private float amount;
    /**
     * The timestamp stays the string sent by the server, because no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
