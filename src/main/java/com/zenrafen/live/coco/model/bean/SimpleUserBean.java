/*
 * Builds a flat user summary (username, nickname, icon, diamonds, uid) from room data.
 * parseFromRoomBean copies fields from a GetRoomBean. Both create overloads read the talker slots
 * of a LiverBean and take each talker's diamond total from the diamonds list by matching username.
 * The overload with two LiveRoomFragment.UserGroup holders clears both, keeps any holder whose
 * getUid2 matches a talker, and gives the remaining holder the other talker.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.module.live.fragment.LiveRoomFragment;

import java.io.Serializable;
import java.util.List;

public class SimpleUserBean implements Serializable {
    public String username;
    public String nickname;
    public String icon;
    public int diamonds;
    /**
     * -1 until set; none of the factory methods here change it.
     */
    public int followStatus = -1;
    public long uid;

    public static SimpleUserBean parseFromRoomBean(GetRoomBean roomBean) {
        SimpleUserBean item = new SimpleUserBean();
        item.username = roomBean.getName();
        item.nickname = roomBean.getNickname();
        item.icon = roomBean.getIcon();
        // Uses getDiamonds2 of the room bean; uid and followStatus keep their defaults.
        item.diamonds = roomBean.getDiamonds2();
        return item;
    }

    /**
     * Returns null when fiXingUid is 0 or matches neither slot; slot 1 is checked first, so if
     * both slots have the same uid, slot 1 is used.
     */
    public static SimpleUserBean create(LiverBean liverBean, long fiXingUid) {
        LiverBean.RoomBean roomBean = liverBean.getRoom();
        List<LiverBean.DiamondsBean> diamondsList = liverBean.getDiamonds();

        SimpleUserBean item = null;
        if (roomBean.getUid1() == fiXingUid && fiXingUid != 0) {
            item = new SimpleUserBean();
            item.username = roomBean.getTalker_username1();
            item.nickname = roomBean.getTalker_nickname1();
            item.icon = roomBean.getTalker_icon1();
            item.uid = roomBean.getUid1();
        } else if (roomBean.getUid2() == fiXingUid && fiXingUid != 0) {
            item = new SimpleUserBean();
            item.username = roomBean.getTalker_username2();
            item.nickname = roomBean.getTalker_nickname2();
            item.icon = roomBean.getTalker_icon2();
            item.uid = roomBean.getUid2();
        }

        if (item != null) {
            // The first entry with the same username supplies the diamond count; with no match the
            // count stays 0. Both the diamonds list and every username in it must be non-null.
            for (LiverBean.DiamondsBean diamondsBean : diamondsList) {
                if (diamondsBean.getUsername().equals(item.username)) {
                    item.diamonds = diamondsBean.getDiamonds();
                    break;
                }
            }
        }

        return item;
    }

    /**
     * Example: slot 2 has uid 7 and slot 1 has uid 9; fiXing.getUid2() is 9 and man2.getUid2() is
     * 0. fiXing matches item2 (uid 9), man2 matches nothing, and the last branch then gives man2
     * item1 (uid 7).
     */
    public static void create(LiverBean liverBean, LiveRoomFragment.UserGroup fiXing, LiveRoomFragment.UserGroup man2) {
        fiXing.setUserInfo(null);
        man2.setUserInfo(null);
        LiverBean.RoomBean roomBean = liverBean.getRoom();
        List<LiverBean.DiamondsBean> diamondsList = liverBean.getDiamonds();

        // item1 comes from slot 2 and item2 from slot 1, so when nothing matches by uid, fiXing
        // gets the slot-2 talker first.
        SimpleUserBean item1 = new SimpleUserBean();
        item1.username = roomBean.getTalker_username2();
        item1.nickname = roomBean.getTalker_nickname2();
        item1.icon = roomBean.getTalker_icon2();
        item1.uid = roomBean.getUid2();

        if (item1 != null) {
            for (LiverBean.DiamondsBean diamondsBean : diamondsList) {
                if (diamondsBean.getUsername().equals(item1.username)) {
                    item1.diamonds = diamondsBean.getDiamonds();
                    break;
                }
            }
        }

        SimpleUserBean item2 = new SimpleUserBean();
        item2.username = roomBean.getTalker_username1();
        item2.nickname = roomBean.getTalker_nickname1();
        item2.icon = roomBean.getTalker_icon1();
        item2.uid = roomBean.getUid1();

        if (item2 != null) {
            for (LiverBean.DiamondsBean diamondsBean : diamondsList) {
                if (diamondsBean.getUsername().equals(item2.username)) {
                    item2.diamonds = diamondsBean.getDiamonds();
                    break;
                }
            }
        }

        // A uid of 0 never matches, so an empty slot is never given to a holder whose getUid2 is
        // also 0.
        if (item1.uid != 0 && item1.uid == fiXing.getUid2()) {
            fiXing.setUserInfo(item1);
        } else if (item2.uid != 0 && item2.uid == fiXing.getUid2()) {
            fiXing.setUserInfo(item2);
        }

        // Checked separately from fiXing, so if both holders have the same getUid2, they both get
        // the same item.
        if (item1.uid != 0 && item1.uid == man2.getUid2()) {
            man2.setUserInfo(item1);
        } else if (item2.uid != 0 && item2.uid == man2.getUid2()) {
            man2.setUserInfo(item2);
        }

        // Neither holder matched: fiXing takes item1 and man2 takes item2. If only item2 has a
        // uid, it goes to fiXing and man2 stays empty.
        if (!fiXing.hasUserInfo() && !man2.hasUserInfo()) {
            if (item1.uid != 0) {
                fiXing.setUserInfo(item1);
                if (item2.uid != 0) {
                    man2.setUserInfo(item2);
                }
            } else if (item2.uid != 0) {
                fiXing.setUserInfo(item2);
            }
        } else if (!fiXing.hasUserInfo()) {
            // Only man2 matched: fiXing takes whichever talker man2 did not, but only if that
            // talker's uid is non-zero.
            if (man2.getUserInfo().uid == item1.uid) {
                if (item2.uid != 0) {
                    fiXing.setUserInfo(item2);
                }
            } else if (man2.getUserInfo().uid == item2.uid) {
                if (item1.uid != 0) {
                    fiXing.setUserInfo(item1);
                }
            }
        } else if (!man2.hasUserInfo()) {
            // Only fiXing matched: man2 takes the talker fiXing did not, under the same non-zero
            // rule.
            if (fiXing.getUserInfo().uid == item1.uid) {
                if (item2.uid != 0) {
                    man2.setUserInfo(item2);
                }
            } else if (fiXing.getUserInfo().uid == item2.uid) {
                if (item1.uid != 0) {
                    man2.setUserInfo(item1);
                }
            }
        }
    }
}
