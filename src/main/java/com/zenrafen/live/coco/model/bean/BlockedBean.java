package com.zenrafen.live.coco.model.bean;

/**
 * A blocked user; type 1 is a block made by the user.
 */
public class BlockedBean {
    private String username;
    private String nickname;
    private String image;
    private String country;
    private String countrycode;
    private int gender;
    private int type;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getCountry() {
        return country;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public int getGender() {
        return gender;
    }

    public int getType() {
        return type;
    }
}
