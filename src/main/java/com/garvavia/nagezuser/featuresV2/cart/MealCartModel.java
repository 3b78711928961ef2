/*
 * Holds one cart line: a meal, its chosen attributes, the quantity, free-text notes and the unit
 * price. CartController keeps these lines in its list, totals them as pricePerItem times count,
 * and changes a line's quantity through setCount.
 */
package com.garvavia.nagezuser.featuresV2.cart;

import com.garvavia.nagezuser.core.models.AttributeModel;
import com.garvavia.nagezuser.core.models.MealsModel;

import java.util.List;

public class MealCartModel {

    /**
     * Kept apart from product, so the id and the product object are set independently of each
     * other.
     */
    private int productId;
    private MealsModel product;
    private List < AttributeModel> attributes = null;
    /**
     * Quantity of this line, which multiplies pricePerItem in the cart total.
     */
    private int count;
    private String notes;

    /**
     * Unit price, not the line total. The constructor's price argument lands here.
     */
    private float pricePerItem;

    public MealCartModel(int productId, MealsModel product, List<AttributeModel> attributes, int count, String notes, float price) {
        this.productId = productId;
        this.product = product;
        this.attributes = attributes;
        this.count = count;
        this.notes = notes;
        this.pricePerItem = price;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public MealsModel getProduct() {
        return product;
    }

    public void setProduct(MealsModel product) {
        this.product = product;
    }

    public List<AttributeModel> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttributeModel> attributes) {
        this.attributes = attributes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getPricePerItem() {
        return pricePerItem;
    }

    public void setPricePerItem(float pricePerItem) {
        this.pricePerItem = pricePerItem;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
