package com.zenrafen.live.coco.model.bean;

/**
 * Invite to a live room; json.mode 1 asks to join the host, 0 cancels.
 */
public class InviteRoomBean {
    private JsonBean json;

    public JsonBean getJson() {
        return json;
    }

    public static class JsonBean {
        private int mode;
        private String nickname;

        public int getMode() {
            return mode;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
