/*
 * Holds one room payload: two talker slots, a list of per-user diamond counts and a list of follow
 * strings, all Serializable. RoomBean keeps each talker's uid as a string, and getUid1/getUid2
 * turn it into a long only when asked, returning 0 for a null or empty string. DiamondsBean
 * entries carry no link to a slot; SimpleUserBean.create matches them to talkers by username to
 * fill in diamond totals. toString renders the whole tree as JSON through GsonUtil.
 */
package com.zenrafen.live.coco.model.bean;

import android.text.TextUtils;

import com.zenrafen.live.coco.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class LiverBean implements Serializable {
    private RoomBean room;

    /**
     * One entry per user with a diamond count; SimpleUserBean scans this list by username and
     * stops at the first match, so a duplicate username after the first one is never read.
     */
    private List<DiamondsBean> diamonds;

    private List<String> follow;

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public List<DiamondsBean> getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(List<DiamondsBean> diamonds) {
        this.diamonds = diamonds;
    }

    public List<String> getFollow() {
        return follow;
    }

    public void setFollow(List<String> follow) {
        this.follow = follow;
    }

    @Override
    public String toString() {
        // Goes through GsonUtil, so the nested RoomBean and DiamondsBean objects appear in the
        // output as nested JSON rather than as object references.
        return GsonUtil.toJson(this);
    }

    /**
     * Fields ending in 1 and 2 describe two separate talkers; callers combine username, nickname,
     * icon and uid by matching suffix, so mixing suffixes would join one talker's name to the
     * other's uid.
     */
    public static class RoomBean implements Serializable {
        private int talker_id1;
        private int talker_id2;
        private String talker_username1;
        private String talker_username2;
        private String talker_nickname1;
        private String talker_nickname2;
        private String talker_icon1;
        private String talker_icon2;
        /**
         * Stored as strings and converted only by getUid1/getUid2, so a malformed value goes
         * unnoticed until one of those is called.
         */
        private String agora_uid1;
        private String agora_uid2;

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

        /**
         * Returns 0 for null or empty, and SimpleUserBean treats 0 as an empty slot. For example
         * "12345" gives 12345L, while a non-numeric string such as "abc" makes Long.parseLong
         * throw NumberFormatException.
         */
        public long getUid1() {
            return TextUtils.isEmpty(agora_uid1) ? 0 : Long.parseLong(agora_uid1);
        }

        /**
         * Same conversion for slot 2; SimpleUserBean compares the result against holder uids and
         * never assigns a slot whose value is 0.
         */
        public long getUid2() {
            return TextUtils.isEmpty(agora_uid2) ? 0 : Long.parseLong(agora_uid2);
        }
    }

    /**
     * username is the key SimpleUserBean uses to match an entry to a RoomBean talker; uid here is
     * an int, while RoomBean uids come back as long.
     */
    public static class DiamondsBean implements Serializable {
        private int uid;
        private String username;
        private int diamonds;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
        }
    }
}
