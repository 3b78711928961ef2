/*
 * Describes a coupon as Gson reads it: an id, a type string, the discount, the amount it applies
 * to and the resulting discount amount.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponModel {
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * couponType is a free-form string that nothing here limits to a set of values, and it is null
     * when its key is absent.
     */
    @SerializedName("coupon_type")
    @Expose
    private String couponType;
    @SerializedName("discount")
    @Expose
    private double discount;
    @SerializedName("your_amount")
    @Expose
    private double yourAmount;
    /**
     * discountAmount is stored as received and is not derived here from discount and yourAmount.
     * Only Gson or setDiscountAmount changes it.
     */
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getYourAmount() {
        return yourAmount;
    }

    public void setYourAmount(double yourAmount) {
        this.yourAmount = yourAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }
}
