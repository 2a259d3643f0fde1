/*
 * Carries one nickname string, given at construction and replaceable through the setter.
 */
package com.zenrafen.live.coco.model.bean;

public class EventLiveFollowBean {
    private String followNickname;

    public EventLiveFollowBean(String followNickname) {
        this.followNickname = followNickname;
    }

    public String getFollowNickname() {
        return followNickname;
    }

    public void setFollowNickname(String followNickname) {
        this.followNickname = followNickname;
    }
}
