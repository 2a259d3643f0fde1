/*
 * Groups six optional Gift entries in fixed numbered slots, each holding a cost, a desc text and a
 * time. Any slot can be null when it was never set, so readers must check each one.
 */
package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

public class GiftBean implements Serializable {

    private Gift gift_1;
    private Gift gift_2;
    private Gift gift_3;
    private Gift gift_4;
    private Gift gift_5;
    private Gift gift_6;

    public Gift getGift_1() {
        return gift_1;
    }

    public void setGift_1(Gift gift_1) {
        this.gift_1 = gift_1;
    }

    public Gift getGift_2() {
        return gift_2;
    }

    public void setGift_2(Gift gift_2) {
        this.gift_2 = gift_2;
    }

    public Gift getGift_3() {
        return gift_3;
    }

    public void setGift_3(Gift gift_3) {
        this.gift_3 = gift_3;
    }

    public Gift getGift_4() {
        return gift_4;
    }

    public void setGift_4(Gift gift_4) {
        this.gift_4 = gift_4;
    }

    public Gift getGift_5() {
        return gift_5;
    }

    public void setGift_5(Gift gift_5) {
        this.gift_5 = gift_5;
    }

    public Gift getGift_6() {
        return gift_6;
    }

    public void setGift_6(Gift gift_6) {
        this.gift_6 = gift_6;
    }

    /**
     * Gift is a non-static inner class, so each instance holds a hidden reference to its enclosing
     * GiftBean. Creating one needs an outer instance (outer.new Gift()), and serializing a Gift
     * also serializes that outer bean.
     */
    public class Gift implements Serializable {

        private int cost;
        private String desc;
        private int time;

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
