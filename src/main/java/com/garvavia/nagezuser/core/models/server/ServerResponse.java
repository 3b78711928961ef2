/*
 * T is chosen per endpoint, so Gson parses data into the type the caller declares. data is null
 * when the key is missing, and message is null when there is none.
 */
package com.garvavia.nagezuser.core.models.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the backend's answers: {"message": ..., "data": ...}.
 */
public class ServerResponse<T> {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
