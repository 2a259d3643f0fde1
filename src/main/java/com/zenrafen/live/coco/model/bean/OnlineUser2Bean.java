package com.zenrafen.live.coco.model.bean;

/**
 * One user of an online or gifter list. selected is kept by the screens that pick users and is
 * not part of the server reply.
 */
public class OnlineUser2Bean {
    private String username;
    private String nickname;
    private String avatar;
    private int sent;
    private int to_me;
    private boolean isOnline;
    private boolean selected;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public int getTo_me() {
        return to_me;
    }

    public void setTo_me(int to_me) {
        this.to_me = to_me;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
