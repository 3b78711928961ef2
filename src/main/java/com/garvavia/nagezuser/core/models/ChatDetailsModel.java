/*
 * Gson fills the chat room and its message list from one answer. Either field stays null when its
 * key is missing, so callers check both before use.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A chat room with its earlier messages.
 */
public class ChatDetailsModel {

    @SerializedName("chat")
    @Expose
    private ChatModel chat;
    @SerializedName("messages")
    @Expose
    private List<ChatMessageModel> messages = null;

    public ChatModel getChat() {
        return chat;
    }

    public List<ChatMessageModel> getMessages() {
        return messages;
    }

}
