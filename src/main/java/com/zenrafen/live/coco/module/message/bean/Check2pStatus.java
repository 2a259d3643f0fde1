package com.zenrafen.live.coco.module.message.bean;

/**
 * Status of a two-person live sent on the socket: json.room is the room.
 */
public class Check2pStatus {
    private JsonBean json;

    public JsonBean getJson() {
        return json;
    }

    public static class JsonBean {
        private String room;

        public String getRoom() {
            return room;
        }
    }
}
