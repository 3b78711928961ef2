package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. "type" is "text", "image", "text_image" (a bill), "text_location"
 * or a voice message; user_id is the sender, and duration is a voice message's length in
 * seconds. location is null unless the message carries one.
 */
public class ChatMessageModel {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("voice")
    @Expose
    private String voice;
    @SerializedName("duration")
    @Expose
    private long duration;
    @SerializedName("location")
    @Expose
    private ChatLocationModel location;

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getVoice() {
        return voice;
    }

    public long getDuration() {
        return duration;
    }

    public ChatLocationModel getLocation() {
        return location;
    }

}
