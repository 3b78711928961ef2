/*
 * Carries the single URL that Gson reads from payment_url. It stays null when the answer lacks
 * that key.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment web page to open.
 */
public class PaymentUrlModel {

    @SerializedName("payment_url")
    @Expose
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }

}
