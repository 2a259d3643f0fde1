package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a security code request: the server's message.
 */
public class SecurityCodeBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
