/*
 * Carries the summary fields of one order row as Gson reads them, so a list can be shown without
 * the full detail model.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the pending, current or finished order lists. The price is shown as sent, so
 * it is kept as text.
 */
public class OrderModel {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * The order state as an integer code. It is 0 when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The count of offers received. It reads 0 when absent.
     */
    @SerializedName("offers_count")
    @Expose
    private int offersCount;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    /**
     * Kept as the server's text. No date parsing is done here.
     */
    @SerializedName("delivery_date")
    @Expose
    private String deliveryDate;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getOffersCount() {
        return offersCount;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

}
