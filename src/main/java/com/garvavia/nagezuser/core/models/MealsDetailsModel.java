/*
 * Bundles the details of one product as Gson reads them: the product itself, a settings object and
 * a list of attribute categories, plus a local count.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MealsDetailsModel {
    @SerializedName("product")
    @Expose
    private MealsModel product;
    /**
     * The JSON key "settings" fills a field named taxProductModel, so here the Java name and the
     * JSON key differ.
     */
    @SerializedName("settings")
    @Expose
    private TaxProductModel taxProductModel;
    @SerializedName("attributes_category")
    @Expose
    private List<AttributesCategoryModel> attributesCategory = null;
    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MealsModel getProduct() {
        return product;
    }

    public void setProduct(MealsModel product) {
        this.product = product;
    }

    public List<AttributesCategoryModel> getAttributesCategory() {
        return attributesCategory;
    }

    public void setAttributesCategory(List<AttributesCategoryModel> attributesCategory) {
        this.attributesCategory = attributesCategory;
    }

    public TaxProductModel getTaxProductModel() {
        return taxProductModel;
    }

    public void setTaxProductModel(TaxProductModel taxProductModel) {
        this.taxProductModel = taxProductModel;
    }
}
