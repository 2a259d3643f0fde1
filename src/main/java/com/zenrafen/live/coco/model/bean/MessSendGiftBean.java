package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a gift sent in chat: success, tokens and diamonds left; message is the gift message id or the error.
 */
public class MessSendGiftBean {
    private int success;
    private int token;
    private int diamond;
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

    public String getMessage() {
        return message;
    }
}
