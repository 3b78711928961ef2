/*
 * Holds two strings that Gson reads from the keys user_chat and provider_chat, and either one is
 * null when its key is missing. The class has no logic beyond plain getters and setters.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveChatModel {
    @SerializedName("user_chat")
    @Expose
    private String userChat;
    @SerializedName("provider_chat")
    @Expose
    private String providerChat;

    public String getUserChat() {
        return userChat;
    }

    public void setUserChat(String userChat) {
        this.userChat = userChat;
    }

    public String getProviderChat() {
        return providerChat;
    }

    public void setProviderChat(String providerChat) {
        this.providerChat = providerChat;
    }

}
