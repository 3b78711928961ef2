/*
 * Holds one provider's offer on an order together with that provider's public profile. Gson fills
 * it, and the values are only read back through getters, never changed.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One offer in full, with the keys of OffersModel. The price is shown as sent, and time is
 * the offer-time id that TimeTable turns into text.
 */
public class OfferDetailsModel {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * The offered price is kept as text, so it is displayed exactly as sent, with no rounding from
     * a float conversion.
     */
    @SerializedName("offer")
    @Expose
    private String offer;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("provider_id")
    @Expose
    private int providerId;
    @SerializedName("provider_name")
    @Expose
    private String providerName;
    @SerializedName("provider_avatar")
    @Expose
    private String providerAvatar;
    /**
     * Parsed as a float, so a rating such as 4.5 keeps its fraction. A missing key reads 0.
     */
    @SerializedName("provider_rate")
    @Expose
    private float providerRate;
    /**
     * The number of orders the provider has finished. It reads 0 when the key is absent.
     */
    @SerializedName("finished_orders")
    @Expose
    private int finishedOrders;

    public int getId() {
        return id;
    }

    public String getOffer() {
        return offer;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderAvatar() {
        return providerAvatar;
    }

    public float getProviderRate() {
        return providerRate;
    }

    public int getFinishedOrders() {
        return finishedOrders;
    }

}
