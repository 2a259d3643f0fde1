package com.zenrafen.live.coco.model.bean;

/**
 * Reply to answering a discover call: status 1 with the room, else a message.
 */
public class DiscoverAnswer {
    private int status;
    private String room;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getRoom() {
        return room;
    }

    public String getMsg() {
        return msg;
    }
}
