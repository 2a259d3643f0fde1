/*
 * Holds two SimpleUserBean references and reports whether both refer to a user with a username.
 */
package com.zenrafen.live.coco.model.bean;

import android.text.TextUtils;

public class EventLiveHosts {
    SimpleUserBean user1;
    SimpleUserBean user2;

    public EventLiveHosts(SimpleUserBean user1, SimpleUserBean user2) {
        this.user1 = user1;
        this.user2 = user2;
    }

    public SimpleUserBean getUser1() {
        return user1;
    }

    public void setUser1(SimpleUserBean user1) {
        this.user1 = user1;
    }

    public SimpleUserBean getUser2() {
        return user2;
    }

    public void setUser2(SimpleUserBean user2) {
        this.user2 = user2;
    }

    /**
     * True only when both beans are non-null and each has a non-empty username. TextUtils.isEmpty
     * treats null and "" alike, so a bean with a null username fails the check.
     */
    public boolean CheckHasTwoUsers() {
        return (user1 != null && !TextUtils.isEmpty(user1.username))
                && (user2 != null && !TextUtils.isEmpty(user2.username));
    }
}
