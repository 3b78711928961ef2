package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chat room of an order. "closed" is 1 once the chat is closed.
 */
public class ChatModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("closed")
    @Expose
    private int closed;

    public int getId() {
        return id;
    }

    public int getClosed() {
        return closed;
    }

}
