/*
 * Holds six int flags with the same names as the matching fields of
 * UpdateAuthorSocketBean.PayloadBean, which adds three system fields. Any flag that is not set
 * reads 0. The class has no logic; each field is a plain getter and setter pair.
 */
package com.zenrafen.live.coco.model.bean;

public class UserAuthorityBean {
    /**
     * newUser and newUser_android are independent flags; nothing here derives one from the other.
     */
    private int newUser;
    private int newUser_android;
    private int show_leaderboard;
    private int show_mygift;
    private int show_primeVideo;
    private int show_secretParty;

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
