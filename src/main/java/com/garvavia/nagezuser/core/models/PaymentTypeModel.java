/*
 * Describes one payment method as Gson reads it: a name, key, support string and image URL, four
 * integer fields, and two booleans about numbers held by the user and the provider.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTypeModel {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * paymentMethodKey is kept exactly as received, and nothing here checks it against known keys.
     */
    @SerializedName("payment_method_key")
    @Expose
    private String paymentMethodKey;
    @SerializedName("support")
    @Expose
    private String support;
    /**
     * pay_debt, receivables, pay_order and charge_wallet arrive as ints, not booleans. An absent
     * key reads as 0, the same as an explicit 0.
     */
    @SerializedName("pay_debt")
    @Expose
    private int payDebt;
    @SerializedName("receivables")
    @Expose
    private int receivables;
    @SerializedName("pay_order")
    @Expose
    private int payOrder;
    @SerializedName("charge_wallet")
    @Expose
    private int chargeWallet;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("user_stc_number")
    @Expose
    private boolean userHasStcNumber;
    @SerializedName("provider_has_stc_number")
    @Expose
    private boolean providerHasStcNumber;

    /**
     * The boolean fields use is-prefixed getters, isUserHasStcNumber and isProviderHasStcNumber,
     * while every other field uses a get-prefixed one.
     */
    public String getPaymentMethodKey() {
        return paymentMethodKey;
    }

    public void setPaymentMethodKey(String paymentMethodKey) {
        this.paymentMethodKey = paymentMethodKey;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public int getPayDebt() {
        return payDebt;
    }

    public void setPayDebt(int payDebt) {
        this.payDebt = payDebt;
    }

    public int getReceivables() {
        return receivables;
    }

    public void setReceivables(int receivables) {
        this.receivables = receivables;
    }

    public int getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(int payOrder) {
        this.payOrder = payOrder;
    }

    public int getChargeWallet() {
        return chargeWallet;
    }

    public void setChargeWallet(int chargeWallet) {
        this.chargeWallet = chargeWallet;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUserHasStcNumber() {
        return userHasStcNumber;
    }

    public void setUserHasStcNumber(boolean userHasStcNumber) {
        this.userHasStcNumber = userHasStcNumber;
    }

    public boolean isProviderHasStcNumber() {
        return providerHasStcNumber;
    }

    public void setProviderHasStcNumber(boolean providerHasStcNumber) {
        this.providerHasStcNumber = providerHasStcNumber;
    }
}
