package com.zenrafen.live.coco.model.bean;

/**
 * A member of a group; type 1 is the owner, 3 a plain member.
 */
public class GroupUser {
    private String username;
    private String nickname;
    private String avatar;
    private int type;
    private long uid;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }
}
