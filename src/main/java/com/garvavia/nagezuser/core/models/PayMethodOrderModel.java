/*
 * Pairs an order amount with the list of payment types offered for it, both read by Gson from the
 * keys amount and types. types stays null when its key is absent.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayMethodOrderModel {
    @SerializedName("amount")
    @Expose
    private float amount;
    @SerializedName("types")
    @Expose
    private List<PaymentTypeModel> types = null;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public List<PaymentTypeModel> getTypes() {
        return types;
    }

    public void setTypes(List<PaymentTypeModel> types) {
        this.types = types;
    }

}
