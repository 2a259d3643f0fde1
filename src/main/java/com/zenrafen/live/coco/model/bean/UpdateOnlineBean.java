/*
 * Holds a reply with an int success code, an online status string and a discoverCallCharge value;
 * toString renders it as JSON through GsonUtil.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.utils.GsonUtil;

public class UpdateOnlineBean {
    /**
     * A plain int with no constants in this class; it reads 0 when it has not been set.
     */
    private int success;
    private String online_status;
    private int discoverCallCharge;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public int getDiscoverCallCharge() {
        return discoverCallCharge;
    }

    public void setDiscoverCallCharge(int discoverCallCharge) {
        this.discoverCallCharge = discoverCallCharge;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
