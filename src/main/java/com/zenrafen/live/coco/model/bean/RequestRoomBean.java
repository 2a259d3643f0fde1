package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a room request: status 1 with the room.
 */
public class RequestRoomBean {
    private int status;
    private String room;

    public int getStatus() {
        return status;
    }

    public String getRoom() {
        return room;
    }
}
