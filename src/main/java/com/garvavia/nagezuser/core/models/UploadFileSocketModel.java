package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chat host's answer to an upload, not wrapped in ServerResponse: {"file": url}.
 */
public class UploadFileSocketModel {

    @SerializedName("file")
    @Expose
    private String file;

    public String getFile() {
        return file;
    }

}
