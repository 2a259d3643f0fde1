package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * The members of a group: success 1 with the list.
 */
public class GroupUserInfo {
    private int success;
    private List<GroupUser> userList;

    public int getSuccess() {
        return success;
    }

    public List<GroupUser> getUserList() {
        return userList;
    }
}
