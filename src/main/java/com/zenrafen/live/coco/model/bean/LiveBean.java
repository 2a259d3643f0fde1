/*
 * Represents one live room in a multi-type list: paired data for two talker slots, a room type, a
 * status, diamond counts, dates and a watcher count. Its only logic is getItemType. That method
 * combines the bean's room type with the static WatchFragment.layoutMode to tell the list adapter
 * which of three view types to use. Because the result is read from shared static state on every
 * call, the same bean can report different view types at different times.
 */
package com.zenrafen.live.coco.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrafen.live.coco.module.live.WatchFragment;

import java.io.Serializable;

public class LiveBean implements MultiItemEntity, Serializable {
    /**
     * These are the view-type codes returned by getItemType, so any adapter that registers layouts
     * must use these same values.
     */
    public static final int SINGLE_LIVE = 1;
    public static final int DOUBLE_LIVE = 2;
    public static final int Grid_LIVE = 3;

    /**
     * Fields ending in 1 and 2 come in pairs, one set per talker slot. The class never checks
     * whether the second set is filled, so its ints read 0 and its strings null when it is absent.
     */
    private int uid1;
    private int uid2;
    private int diamonds;
    private int d1;
    private int d2;
    private int id;
    private int status;
    private int talker_id1;
    private int talker_id2;
    private int type;
    /**
     * beat_date is a long while create_date and end_date are strings, so comparing them needs
     * parsing first.
     */
    private long beat_date;
    private String room_no;
    private String talker_username1;
    private String talker_username2;
    private String talker_nickname1;
    private String talker_nickname2;
    private String talker_icon1;
    private String talker_icon2;
    private String agora_uid1;
    private String agora_uid2;
    private int watchNum;
    private String create_date;
    private String end_date;

    public int getUid1() {
        return uid1;
    }

    public void setUid1(int uid1) {
        this.uid1 = uid1;
    }

    public int getUid2() {
        return uid2;
    }

    public void setUid2(int uid2) {
        this.uid2 = uid2;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getD1() {
        return d1;
    }

    public void setD1(int d1) {
        this.d1 = d1;
    }

    public int getD2() {
        return d2;
    }

    public void setD2(int d2) {
        this.d2 = d2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public long getBeat_date() {
        return beat_date;
    }

    public void setBeat_date(long beat_date) {
        this.beat_date = beat_date;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTalker_id1() {
        return talker_id1;
    }

    public void setTalker_id1(int talker_id1) {
        this.talker_id1 = talker_id1;
    }

    public int getTalker_id2() {
        return talker_id2;
    }

    public void setTalker_id2(int talker_id2) {
        this.talker_id2 = talker_id2;
    }

    public String getTalker_username1() {
        return talker_username1;
    }

    public void setTalker_username1(String talker_username1) {
        this.talker_username1 = talker_username1;
    }

    public String getTalker_username2() {
        return talker_username2;
    }

    public void setTalker_username2(String talker_username2) {
        this.talker_username2 = talker_username2;
    }

    public String getTalker_nickname1() {
        return talker_nickname1;
    }

    public void setTalker_nickname1(String talker_nickname1) {
        this.talker_nickname1 = talker_nickname1;
    }

    public String getTalker_nickname2() {
        return talker_nickname2;
    }

    public void setTalker_nickname2(String talker_nickname2) {
        this.talker_nickname2 = talker_nickname2;
    }

    public String getTalker_icon1() {
        return talker_icon1;
    }

    public void setTalker_icon1(String talker_icon1) {
        this.talker_icon1 = talker_icon1;
    }

    public String getTalker_icon2() {
        return talker_icon2;
    }

    public void setTalker_icon2(String talker_icon2) {
        this.talker_icon2 = talker_icon2;
    }

    public String getAgora_uid1() {
        return agora_uid1;
    }

    public void setAgora_uid1(String agora_uid1) {
        this.agora_uid1 = agora_uid1;
    }

    public String getAgora_uid2() {
        return agora_uid2;
    }

    public void setAgora_uid2(String agora_uid2) {
        this.agora_uid2 = agora_uid2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    @Override
    public int getItemType() {

        // The local type shadows the field type, which is why the checks below go through
        // getType(). Any layoutMode other than 1 or 2 keeps this SINGLE_LIVE default.
        int type = SINGLE_LIVE;
        // This reads static state on every call instead of storing a result, so after layoutMode
        // changes, the same bean reports a new view type once the list asks again.
        if (WatchFragment.layoutMode == 1) {
            // In mode 1, room type 2 or 100 maps to SINGLE_LIVE, and every other value, including
            // 0, maps to DOUBLE_LIVE; e.g. room type 1 gives 2.
            if (getType() == 2||getType()==100) {
                type = SINGLE_LIVE;
            } else {
                type = DOUBLE_LIVE;
            }
        } else if (WatchFragment.layoutMode == 2) {
            // Mode 2 ignores the room type, so every item shares one view type.
            type = Grid_LIVE;
        }

        return type;
    }
}
