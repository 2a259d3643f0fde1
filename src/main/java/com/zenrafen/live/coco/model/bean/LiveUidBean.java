package com.zenrafen.live.coco.model.bean;

import android.text.TextUtils;

/**
 * The uids of the two talkers of a live; an empty uid is 0.
 */
public class LiveUidBean {
    private String uid1;
    private String uid2;

    public long getLongUid1() {
        return TextUtils.isEmpty(uid1) ? 0 : Long.parseLong(uid1);
    }

    public long getLongUid2() {
        return TextUtils.isEmpty(uid2) ? 0 : Long.parseLong(uid2);
    }

    /**
     * True when uid is one of the two talkers; 0 never matches.
     */
    public boolean isContains(long uid) {
        return uid != 0 && (uid == getLongUid1() || uid == getLongUid2());
    }
}
