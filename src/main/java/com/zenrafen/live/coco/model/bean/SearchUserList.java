/*
 * Extends FollowUserBean with a list of FollowUserBean users, so one object carries both its
 * inherited fields and the nested list of results.
 */
package com.zenrafen.live.coco.model.bean;

import java.util.ArrayList;

public class SearchUserList extends FollowUserBean {
    private ArrayList<FollowUserBean> users;

    public ArrayList<FollowUserBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<FollowUserBean> users) {
        this.users = users;
    }
}
