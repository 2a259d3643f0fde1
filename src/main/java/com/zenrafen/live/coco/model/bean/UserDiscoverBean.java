package com.zenrafen.live.coco.model.bean;

/**
 * A user's discover profile: whether a friend and online, and the online gift amount.
 */
public class UserDiscoverBean {
    private String username;
    private String nickname;
    private String avatar;
    private int gender;
    private String country;
    private String country_code;
    private int online_gift_amount;
    private boolean friend;
    private boolean isOnline;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getOnline_gift_amount() {
        return online_gift_amount;
    }

    public boolean isFriend() {
        return friend;
    }

    public boolean isIsOnline() {
        return isOnline;
    }
}
