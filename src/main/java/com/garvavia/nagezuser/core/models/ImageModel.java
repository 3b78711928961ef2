/*
 * Wraps one image URL. Gson fills it from JSON, and the constructor lets code build an entry from
 * a URL it already has.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image URL of an order.
 */
public class ImageModel {

    @SerializedName("image")
    @Expose
    private String image;

    public ImageModel(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

}
