package com.zenrafen.live.coco.module.message.bean;

/**
 * Reply to a video gift: success, tokens left, diamonds given and the message.
 */
public class SendVideoGift {
    private int success;
    private int tokens;
    private int diamonds;
    private String message;

    public int getSuccess() {
        return success;
    }

    public int getTokens() {
        return tokens;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public String getMessage() {
        return message;
    }
}
