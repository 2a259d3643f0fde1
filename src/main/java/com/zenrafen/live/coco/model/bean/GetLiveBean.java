package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a live request: status 1 with the room and the broadcaster, -2 to ask again.
 */
public class GetLiveBean {
    private int status;
    private String room_no;
    private BroadcastBean broadcast;

    public int getStatus() {
        return status;
    }

    public String getRoom_no() {
        return room_no;
    }

    public BroadcastBean getBroadcast() {
        return broadcast;
    }

    public static class BroadcastBean {
        private String nickname;
        private String icon;

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }
    }
}
