package com.zenrafen.live.coco.model.bean;

/**
 * Event: this user was silenced in the live room.
 */
public class EventSilenceBean {
    private String username;
    private String nickname;

    public EventSilenceBean(String username, String nickname) {
        this.username = username;
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
