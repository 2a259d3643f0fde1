package com.zenrafen.live.coco.model.bean;

/**
 * Reply to placing a discover call: status 1 with a message to show.
 */
public class DiscoverCall {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
