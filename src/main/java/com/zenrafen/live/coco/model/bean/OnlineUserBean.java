package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

/**
 * A user online for discover calls.
 */
public class OnlineUserBean implements Serializable {
    private String username;
    private String nickname;
    private String avatar;
    private int gender;
    private String country;
    private String country_code;
    private int diamond;
    private int online_gift_amount;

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

    public int getDiamond() {
        return diamond;
    }

    public int getOnline_gift_amount() {
        return online_gift_amount;
    }
}
