package com.zenrafen.live.coco.model.bean;

/**
 * Event: the user's tokens changed during a one-on-one call.
 */
public class ChangeFemaleToken {
    private int token;

    public ChangeFemaleToken(int token) {
        this.token = token;
    }

    public int getToken() {
        return token;
    }
}
