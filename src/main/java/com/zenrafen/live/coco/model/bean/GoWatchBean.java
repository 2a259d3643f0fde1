/*
 * Holds a room number, an int mute value and a nested TypeBean, with no logic beyond accessors,
 * and returns JSON text from GsonUtil as its toString.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.utils.GsonUtil;

/**
 * 看
 */
public class GoWatchBean {

    private String room_no;
    private int mute;
    private TypeBean type;

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }
}
