package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "about the app" text. Null when the server omits "content".
 */
public class AboutAppModel {

    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }

}
