/*
 * Holds the full detail of one order as Gson parses it. It carries the order's own content, the
 * accepted offer with its amounts, the provider's profile, and three coordinate pairs: start,
 * destination and the current position. The values are only read back through getters after
 * parsing. Numeric codes and counts stay 0, and texts and the image list stay null, when their
 * keys are missing.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order with its accepted offer. Prices are only shown, so they stay text as sent.
 * Coordinates are text too: callers test fromLat for empty and parse them with
 * Double.parseDouble. "rate" is 0 while the user has not rated the order.
 */
public class OrderDetailsModel {

    /**
     * The order state is an integer code.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("voice")
    @Expose
    private String voice;
    /**
     * Null, not empty, when the answer has no images key, so check it before iterating.
     */
    @SerializedName("images")
    @Expose
    private List<ImageModel> images = null;
    @SerializedName("offers_count")
    @Expose
    private int offersCount;
    /**
     * Reads 0 when the key is missing.
     */
    @SerializedName("offer_id")
    @Expose
    private int offerId;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    /**
     * The tax and the bills total are text like offer_price, so they are shown as sent without
     * float rounding.
     */
    @SerializedName("added_tax")
    @Expose
    private String addedTax;
    @SerializedName("bills_total")
    @Expose
    private String billsTotal;
    @SerializedName("offer_time")
    @Expose
    private String offerTime;
    @SerializedName("rate")
    @Expose
    private int rate;
    @SerializedName("section_type")
    @Expose
    private String sectionType;
    @SerializedName("provider_name")
    @Expose
    private String providerName;
    @SerializedName("provider_phone")
    @Expose
    private String providerPhone;
    @SerializedName("provider_avatar")
    @Expose
    private String providerAvatar;
    /**
     * A float, so fractional ratings keep their decimals.
     */
    @SerializedName("provider_rate")
    @Expose
    private float providerRate;
    @SerializedName("base_avatar")
    @Expose
    private String baseAvatar;
    /**
     * Double.parseDouble throws NumberFormatException on an empty string and NullPointerException
     * on null. That is why the emptiness check has to come before parsing any of these coordinate
     * texts.
     */
    @SerializedName("from_lat")
    @Expose
    private String fromLat;
    @SerializedName("from_lng")
    @Expose
    private String fromLng;
    @SerializedName("to_lat")
    @Expose
    private String toLat;
    @SerializedName("to_lng")
    @Expose
    private String toLng;
    /**
     * A third coordinate pair, beside the from and to pairs. It is also text and must also be
     * checked before parsing.
     */
    @SerializedName("current_lat")
    @Expose
    private String currentLat;
    @SerializedName("current_lng")
    @Expose
    private String currentLng;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getVoice() {
        return voice;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    public int getOffersCount() {
        return offersCount;
    }

    public int getOfferId() {
        return offerId;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getAddedTax() {
        return addedTax;
    }

    public String getBills_total() {
        return billsTotal;
    }

    public String getOfferTime() {
        return offerTime;
    }

    public int getRate() {
        return rate;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderPhone() {
        return providerPhone;
    }

    public String getProviderAvatar() {
        return providerAvatar;
    }

    public float getProviderRate() {
        return providerRate;
    }

    public String getBaseAvatar() {
        return baseAvatar;
    }

    public String getFromLat() {
        return fromLat;
    }

    public String getFromLng() {
        return fromLng;
    }

    public String getToLat() {
        return toLat;
    }

    public String getToLng() {
        return toLng;
    }

    public String getCurrentLat() {
        return currentLat;
    }

    public String getCurrentLng() {
        return currentLng;
    }

}
