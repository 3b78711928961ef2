/*
 * Carries two reference strings read by Gson from a JSON object whose keys are capitalised, unlike
 * the snake_case keys of the other models.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StcPaymentModel {

    @SerializedName("OtpReference")
    @Expose
    private String otpReference;
    @SerializedName("STCPayPmtReference")
    @Expose
    private String sTCPayPmtReference;

    public String getOtpReference() {
        return otpReference;
    }

    public void setOtpReference(String otpReference) {
        this.otpReference = otpReference;
    }

    /**
     * The getter and setter names keep the field's lowercase s prefix, so callers use
     * getsTCPayPmtReference as written.
     */
    public String getsTCPayPmtReference() {
        return sTCPayPmtReference;
    }

    public void setsTCPayPmtReference(String sTCPayPmtReference) {
        this.sTCPayPmtReference = sTCPayPmtReference;
    }

}
