package com.zenrafen.live.coco.model.bean;

/**
 * The user a gift is sent to.
 */
public class GiftUser {
    private String username;
    private String nickname;
    private String icon;

    public GiftUser() {
    }

    public GiftUser(String username, String nickname, String icon) {
        this.username = username;
        this.nickname = nickname;
        this.icon = icon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
