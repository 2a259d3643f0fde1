package com.zenrafen.live.coco.module.message.bean;

import java.util.List;

/**
 * Result of a loot box opened: success 1 opened, 2 or 3 already taken; userList shows who got what.
 */
public class LootBoxResultBean {
    private int success;
    private List<UserListBean> userList;

    public int getSuccess() {
        return success;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        private String username;
        private String nickname;
        private String image;
        private int amount;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public int getAmount() {
            return amount;
        }
    }
}
