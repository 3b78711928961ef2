/*
 * Reads a single tax value as a float; Gson leaves it at 0 when the tax key is missing.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxProductModel {

    @SerializedName("tax")
    @Expose
    private float tax;

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

}
