package com.zenrafen.live.coco.common.socketio.socketbean;

/**
 * A message relayed on the socket: who sent it and the message JSON.
 */
public class SocketJsonBean {
    private String from;
    private String message;

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }
}
