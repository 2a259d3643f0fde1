package com.zenrafen.live.coco.module.message.bean;

import java.util.List;

/**
 * The gifters of a group: success 1 with the list.
 */
public class GroupGiftRankingBean {
    private int success;
    private List<ListBean> list;

    public int getSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String username;
        private String nickname;
        private String image;
        private int cnt;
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

        public int getCnt() {
            return cnt;
        }

        public int getIffollow() {
            return iffollow;
        }

        public void setIffollow(int iffollow) {
            this.iffollow = iffollow;
        }
    }
}
