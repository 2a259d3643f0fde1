package com.zenrafen.live.coco.model.bean;

/**
 * A user of the hot list.
 */
public class HotListBean {
    private String username;
    private String nickname;
    private String image;
    private int gender;
    private int diamonds;
    private int online_gift_amount;
    private boolean isOnline;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getGender() {
        return gender;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getOnline_gift_amount() {
        return online_gift_amount;
    }

    public boolean isIsOnline() {
        return isOnline;
    }
}
