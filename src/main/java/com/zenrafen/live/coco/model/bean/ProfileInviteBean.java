package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * The user's invites: what they earned and the users invited.
 */
public class ProfileInviteBean {
    private int inviteAmount;
    private List<Object> inviteList;

    public int getInviteAmount() {
        return inviteAmount;
    }

    public List<Object> getInviteList() {
        return inviteList;
    }
}
