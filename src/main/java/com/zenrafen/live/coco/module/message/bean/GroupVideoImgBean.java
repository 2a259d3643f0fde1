package com.zenrafen.live.coco.module.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The media of a group, newest first; ListBean type 1 video, 2 prime video, 3 photo; charge 1 locked until bought.
 */
public class GroupVideoImgBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String username;
        private String url;
        private String storyId;
        private int type;
        private int charge;
        private int buy;
        private int time;

        public String getUsername() {
            return username;
        }

        public String getUrl() {
            return url;
        }

        public String getStoryId() {
            return storyId;
        }

        public int getType() {
            return type;
        }

        public int getCharge() {
            return charge;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public int getBuy() {
            return buy;
        }

        public void setBuy(int buy) {
            this.buy = buy;
        }

        public int getTime() {
            return time;
        }
    }
}
