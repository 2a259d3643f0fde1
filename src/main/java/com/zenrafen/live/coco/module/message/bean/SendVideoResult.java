package com.zenrafen.live.coco.module.message.bean;

/**
 * Reply to a video sent to friends: the message.
 */
public class SendVideoResult {
    private String message;

    public String getMessage() {
        return message;
    }
}
