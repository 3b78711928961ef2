/*
 * Holds one provider's offer on an order as immutable strings, set once through the constructor
 * and read back through getters. PopUpClass reads it to fill its bottom popup and to build the
 * intent that opens the offer details screen.
 */
package com.garvavia.nagezuser.core.Events;

/**
 * Offer data kept as strings. PopUpClass parses providerRate as a decimal, targetId and orderId
 * as integers.
 */
public class EventOffer {
    /**
     * All fields stay as raw strings; no parsing or checks happen here, so a bad number only fails
     * where a caller converts it.
     */
    private String createdAt;
    private String finishedOrders;
    private String offerTime;
    private String orderId;
    private String price;
    private String providerAvatar;
    private String providerId;
    private String providerName;
    private String providerRate;
    private String targetId;

    /**
     * Argument order differs from field order: targetId, price, providerName, providerRate,
     * providerAvatar, orderId, finishedOrders, offerTime, createdAt, providerId, so positional
     * calls must follow this list.
     */
    public EventOffer(String targetId, String price, String providerName, String providerRate, String providerAvatar, String orderId, String finishedOrders, String offerTime, String createdAt, String providerId) {
        this.targetId = targetId;
        this.price = price;
        this.providerName = providerName;
        this.providerRate = providerRate;
        this.providerAvatar = providerAvatar;
        this.orderId = orderId;
        this.finishedOrders = finishedOrders;
        this.offerTime = offerTime;
        this.createdAt = createdAt;
        this.providerId = providerId;
    }

    /**
     * PopUpClass sends this value to the details screen under the extra name "offerId".
     */
    public String getTargetId() {
        return this.targetId;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public String getProviderRate() {
        return this.providerRate;
    }

    public String getProviderAvatar() {
        return this.providerAvatar;
    }

    /**
     * PopUpClass also shows this value in the popup's date line, after the new_offer_at text.
     */
    public String getOrderId() {
        return this.orderId;
    }

    public String getFinishedOrders() {
        return this.finishedOrders;
    }

    public String getOfferTime() {
        return this.offerTime;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getProviderId() {
        return this.providerId;
    }
}
