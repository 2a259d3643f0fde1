package com.zenrafen.live.coco.model.bean;

/**
 * A push notification: name and message to show and the payload to act on.
 */
public class MyNotification {
    private String name;
    private String message;
    private PayLoad payload;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public PayLoad getPayload() {
        return payload;
    }
}
