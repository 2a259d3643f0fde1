package com.zenrafen.live.coco.common.socketio.socketbean;

/**
 * An invite pushed on the socket: data.type 1 is a live invite to data.room.
 */
public class SocketInvite {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String room;
        private String username;
        private String icon;
        private String msg;

        public int getType() {
            return type;
        }

        public String getRoom() {
            return room;
        }

        public String getUsername() {
            return username;
        }

        public String getIcon() {
            return icon;
        }

        public String getMsg() {
            return msg;
        }
    }
}
