/*
 * Holds the single "result" offer that Gson reads from a response; @Expose matters only when Gson
 * is set to skip unannotated fields.
 */
package com.garvavia.nagezuser.features.offersPrice;

import com.garvavia.nagezuser.core.models.OffersModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferPriceModel {

    @SerializedName("result")
    @Expose
    private OffersModel result;

    public OffersModel getResult() {
        return result;
    }

    public void setResult(OffersModel result) {
        this.result = result;
    }

}
