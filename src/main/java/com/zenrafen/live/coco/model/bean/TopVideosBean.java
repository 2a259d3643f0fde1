package com.zenrafen.live.coco.model.bean;

/**
 * A user of the top videos list: videos, total hits and follow state.
 */
public class TopVideosBean {
    private String username;
    private String nickname;
    private String image;
    private int gender;
    private int vidCount;
    private int tot;
    private int iffollow;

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

    public int getVidCount() {
        return vidCount;
    }

    public int getTot() {
        return tot;
    }

    public int getIffollow() {
        return iffollow;
    }

    public void setIffollow(int iffollow) {
        this.iffollow = iffollow;
    }
}
