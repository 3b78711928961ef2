/*
 * Stores the signed-in user's profile and access token as Gson parses it. phone and stcNumber are
 * the only fields with setters, so they are the only ones that can change after parsing.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. PrefManger keeps the whole object as Gson JSON, and country and city
 * stay null when their keys are missing.
 */
public class UserModel {

    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("stc_number")
    @Expose
    private String stcNumber;
    /**
     * The token has only a getter. A new token means parsing a new UserModel.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Nested objects parsed with IdNameModel's mapping. Check them for null before reading id or
     * name.
     */
    @SerializedName("country")
    @Expose
    private IdNameModel country;
    @SerializedName("city")
    @Expose
    private IdNameModel city;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Changes only this object in memory. A stored copy stays as it was until this object is saved
     * again.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStcNumber() {
        return stcNumber;
    }

    public void setStcNumber(String stcNumber) {
        this.stcNumber = stcNumber;
    }

    public String getAccess_token() {
        return accessToken;
    }

    public IdNameModel getCountry() {
        return country;
    }

    public IdNameModel getCity() {
        return city;
    }

}
