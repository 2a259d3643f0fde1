package com.zenrafen.live.coco.model.bean;

/**
 * A followed user as the short follow list gives it.
 */
public class FollowSimpleBean {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
