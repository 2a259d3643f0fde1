package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a video purchase or tip: success 1 when paid, -2 when tokens run short; tokens left,
 * the amount paid and the server's message.
 */
public class PlayVideoBean {
    private int success;
    private int tokens;
    private int amount;
    private String message;

    public int getSuccess() {
        return success;
    }

    public int getTokens() {
        return tokens;
    }

    public int getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }
}
