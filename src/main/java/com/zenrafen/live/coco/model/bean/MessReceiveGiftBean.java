package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a chat gift received: success, tokens and diamonds now, the amount and the message.
 */
public class MessReceiveGiftBean {
    private int success;
    private int token;
    private int diamond;
    private int amount;
    private String message;

    public int getSuccess() {
        return success;
    }

    public int getToken() {
        return token;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }
}
