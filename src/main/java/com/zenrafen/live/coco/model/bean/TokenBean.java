package com.zenrafen.live.coco.model.bean;

/**
 * Reply with the chat token: code 200 when given.
 */
public class TokenBean {
    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
