package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a gift sent: success 1 when sent, the sender's tokens left, the diamonds the receiver
 * got, and the server's message.
 */
public class SendGiftBean {
    private int success;
    private int tokens;
    private String diamonds;
    private String message;

    public int getSuccess() {
        return success;
    }

    public int getTokens() {
        return tokens;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public String getMessage() {
        return message;
    }
}
