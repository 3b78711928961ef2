/*
 * Maps open_now. A missing key reads false, which looks the same as closed.
 */
package com.garvavia.nagezuser.core.models.searchPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryOpeningHoursModel {

    @SerializedName("open_now")
    @Expose
    private boolean openNow;

    public boolean isOpenNow() {
        return openNow;
    }

}
