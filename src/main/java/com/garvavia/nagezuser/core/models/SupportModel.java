/*
 * Holds the support contact details that Gson reads from the server. Either one is null when its
 * key is absent.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer-service phone number and email address.
 */
public class SupportModel {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

}
