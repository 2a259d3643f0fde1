package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a screen share: success 1 when rewarded, with tokens, diamonds, the alert and the message.
 */
public class ShareScreenBean {
    private int success;
    private int token;
    private int diamond;
    private String alertmsg;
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

    public String getAlertmsg() {
        return alertmsg;
    }

    public String getMessage() {
        return message;
    }
}
