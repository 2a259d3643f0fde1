/*
 * Holds a room that is currently on air, with its two talker slots, together with the list of its
 * watchers. The nested OnairBean decides whether each slot is occupied by testing the stored
 * username. toString returns JSON from GsonUtil.
 */
package com.zenrafen.live.coco.model.bean;

import android.text.TextUtils;

import com.zenrafen.live.coco.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 正在直播的房间
 */
public class LiveWatchingBean implements Serializable {

    private OnairBean onair;
    private List<WatchersBean> watchers;

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }

    public OnairBean getOnair() {
        return onair;
    }

    public void setOnair(OnairBean onair) {
        this.onair = onair;
    }

    /**
     * Returns the stored list itself, which stays null until it is set, so callers must check
     * before iterating.
     */
    public List<WatchersBean> getWatchers() {
        return watchers;
    }

    public void setWatchers(List<WatchersBean> watchers) {
        this.watchers = watchers;
    }

    public static class OnairBean implements Serializable {

        private String room_no;
        private String talker_username1;
        private String talker_username2;
        private int talker_1;
        private int talker_2;

        public String getRoom_no() {
            return room_no;
        }

        public void setRoom_no(String room_no) {
            this.room_no = room_no;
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

        public int getTalker_1() {
            return talker_1;
        }

        public void setTalker_1(int talker_1) {
            this.talker_1 = talker_1;
        }

        public int getTalker_2() {
            return talker_2;
        }

        public void setTalker_2(int talker_2) {
            this.talker_2 = talker_2;
        }

        public boolean has1() {
            // Calling equals on the literal keeps this null-safe. A null or empty
            // talker_username1, or one equal to the fixed literal, gives false, so only any other
            // name counts as an occupied first slot.
            return (!(("nobody@host.example").equals(talker_username1))) && (!TextUtils.isEmpty(talker_username1));
        }

        public boolean has2() {
            // This applies the same test to the second slot; both methods must stay in step if the
            // excluded literal changes.
            return (!("nobody@host.example".equals(talker_username2))) && (!TextUtils.isEmpty(talker_username2));
        }
    }
}
