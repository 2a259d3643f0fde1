package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

/**
 * A user picked from a list: username, nickname and icon.
 */
public class BaseUserBean implements Serializable {
    private String username;
    private String nickname;
    private String icon;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
