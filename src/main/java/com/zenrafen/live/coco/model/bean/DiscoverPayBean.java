package com.zenrafen.live.coco.model.bean;

/**
 * Reply to paying more call time: success, tokens left, seconds bought and the message.
 */
public class DiscoverPayBean {
    private int success;
    private int tokens;
    private int time;
    private String message;

    public int getSuccess() {
        return success;
    }

    public int getTokens() {
        return tokens;
    }

    public int getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
