package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a video promoted: the server's message.
 */
public class PromotedVidBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
