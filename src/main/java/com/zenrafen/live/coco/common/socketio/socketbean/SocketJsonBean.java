package com.zenrafen.live.coco.common.socketio.socketbean;

import com.google.gson.JsonObject;

/**
 * A message relayed on the socket: who sent it and the message JSON, which senders nest as an
 * object; its toString() gives the JSON text back.
 */
public class SocketJsonBean {
    private String from;
    private JsonObject message;

    public String getFrom() {
        return from;
    }

    public JsonObject getMessage() {
        return message;
    }
}
