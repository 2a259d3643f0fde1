/*
 * Models a socket message made of a command string, a username and a payload of int flags.
 * PayloadBean repeats the six flags of UserAuthorityBean under the same names and adds
 * system_show, system_hide and system. Every flag reads 0 when it has not been set, so an absent
 * flag and an explicit 0 look the same to callers.
 */
package com.zenrafen.live.coco.model.bean;

public class UpdateAuthorSocketBean {

    /**
     * Kept as a raw string; this class defines no command values.
     */
    private String command;
    private String username;
    /**
     * Stays null until it is set, so code that reads flags from getPayload needs a null check
     * first.
     */
    private PayloadBean payload;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * The flags are plain ints rather than booleans, so any number is stored exactly as given.
     */
    public static class PayloadBean {
        /**
         * system_show, system_hide and system are separate fields; nothing here ties their values
         * together.
         */
        private int system_show;
        private int system_hide;
        private int system;
        private int newUser;
        private int newUser_android;
        private int show_leaderboard;
        private int show_mygift;
        private int show_primeVideo;
        private int show_secretParty;

        public int getSystem_show() {
            return system_show;
        }

        public void setSystem_show(int system_show) {
            this.system_show = system_show;
        }

        public int getSystem_hide() {
            return system_hide;
        }

        public void setSystem_hide(int system_hide) {
            this.system_hide = system_hide;
        }

        public int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        public int getNewUser() {
            return newUser;
        }

        public void setNewUser(int newUser) {
            this.newUser = newUser;
        }

        public int getNewUser_android() {
            return newUser_android;
        }

        public void setNewUser_android(int newUser_android) {
            this.newUser_android = newUser_android;
        }

        public int getShow_leaderboard() {
            return show_leaderboard;
        }

        public void setShow_leaderboard(int show_leaderboard) {
            this.show_leaderboard = show_leaderboard;
        }

        public int getShow_mygift() {
            return show_mygift;
        }

        public void setShow_mygift(int show_mygift) {
            this.show_mygift = show_mygift;
        }

        public int getShow_primeVideo() {
            return show_primeVideo;
        }

        public void setShow_primeVideo(int show_primeVideo) {
            this.show_primeVideo = show_primeVideo;
        }

        public int getShow_secretParty() {
            return show_secretParty;
        }

        public void setShow_secretParty(int show_secretParty) {
            this.show_secretParty = show_secretParty;
        }
    }
}
