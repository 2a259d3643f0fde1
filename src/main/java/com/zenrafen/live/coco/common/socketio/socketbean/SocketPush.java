package com.zenrafen.live.coco.common.socketio.socketbean;

/**
 * A private call pushed on the socket, or one about to be placed: data tells the other user, the cost
 * and the room.
 */
public class SocketPush {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The call the user is about to place to name, costing cost tokens.
     */
    public static SocketPush getDiscoverCallInfo(String name, String nickname, int cost) {
        SocketPush push = new SocketPush();
        push.data = new DataBean();
        push.data.setName(name);
        push.data.setNickname(nickname);
        push.data.setCost(cost);
        return push;
    }

    public static class DataBean {
        private String name;
        private String nickname;
        private String icon;
        private int gender;
        private int cost;
        private String country;
        private String country_code;
        private String room_no;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public int getGender() {
            return gender;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getCountry() {
            return country;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getRoom_no() {
            return room_no;
        }
    }
}
