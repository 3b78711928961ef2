/*
 * Carries a bill summary read by Gson: a case number, the bill and delivery amounts with their
 * total, and counts of all, paid and unpaid bills. Each field is filled from the snake_case key in
 * its @SerializedName. A key missing from the JSON leaves its field at the Java default of 0.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillCheckerModel {
    @SerializedName("case_num")
    @Expose
    private int caseNum;
    @SerializedName("bill_amount")
    @Expose
    private float billAmount;
    @SerializedName("delivery_amount")
    @Expose
    private float deliveryAmount;
    /**
     * The class does not compute total from billAmount and deliveryAmount. It keeps whatever value
     * the JSON or setTotal supplies, so the three values can disagree.
     */
    @SerializedName("total")
    @Expose
    private float total;
    /**
     * The bill counts are declared float, so a JSON count of 3 is held and returned as 3.0f, and a
     * caller that needs an integer must convert it.
     */
    @SerializedName("total_bills_count")
    @Expose
    private float totalBillsCount;
    @SerializedName("total_bills_paid_count")
    @Expose
    private float totalBillsPaidCount;
    @SerializedName("total_bills_not_paid_count")
    @Expose
    private float totalBillsNotPaidCount;

    public int getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(int caseNum) {
        this.caseNum = caseNum;
    }

    public float getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(float billAmount) {
        this.billAmount = billAmount;
    }

    public float getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(float deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getTotalBillsCount() {
        return totalBillsCount;
    }

    public void setTotalBillsCount(float totalBillsCount) {
        this.totalBillsCount = totalBillsCount;
    }

    public float getTotalBillsPaidCount() {
        return totalBillsPaidCount;
    }

    public void setTotalBillsPaidCount(float totalBillsPaidCount) {
        this.totalBillsPaidCount = totalBillsPaidCount;
    }

    public float getTotalBillsNotPaidCount() {
        return totalBillsNotPaidCount;
    }

    public void setTotalBillsNotPaidCount(float totalBillsNotPaidCount) {
        this.totalBillsNotPaidCount = totalBillsNotPaidCount;
    }
}
