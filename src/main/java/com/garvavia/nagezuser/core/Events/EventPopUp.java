package com.garvavia.nagezuser.core.Events;

/**
 * A push notification for the open screens: its type, the id it is about (an order), the text to
 * show and the offer id. All are kept as the strings the push carried.
 */
public class EventPopUp {
    private String type;
    private String targetId;
    private String message;
    private String offerId;

    public EventPopUp(String type, String targetId, String message, String offerId) {
        this.type = type;
        this.targetId = targetId;
        this.message = message;
        this.offerId = offerId;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getMessage() {
        return message;
    }
}
