package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * A followed user, or a user of the chat history; ifFriends is "1" when the current user chatted
 * first. It is a ChatUserInfo, so a chat can be opened with it.
 */
public class FollowUserBean implements ChatUserInfo {
    private String username;
    private String nickname;
    private String image;
    private String country;
    private String countrycode;
    private int gender;
    private String date;
    private String ifFriends;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getCountry() {
        return country;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public int getGender() {
        return gender;
    }

    public String getDate() {
        return date;
    }

    public String getIfFriends() {
        return ifFriends;
    }

    /**
     * Filters this user out of list: every entry with the same username is removed. Returns
     * whether one was there.
     */
    public boolean contains(List<FollowUserBean> list) {
        boolean found = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUsername() != null && list.get(i).getUsername().equals(username)) {
                list.remove(i);
                found = true;
            }
        }
        return found;
    }

    @Override
    public String getChatSingleUsername() {
        return username;
    }

    @Override
    public String getChatSingleNickname() {
        return nickname;
    }
}
