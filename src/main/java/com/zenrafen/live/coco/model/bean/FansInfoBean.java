package com.zenrafen.live.coco.model.bean;

/**
 * One fan of a user: sum is what the fan has sent, iffollow is 1 once the current user follows
 * the fan.
 */
public class FansInfoBean {
    private String username;
    private String nickname;
    private String image;
    private int sum;
    private int iffollow;
    private boolean isOnline;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getSum() {
        return sum;
    }

    public int getIffollow() {
        return iffollow;
    }

    public void setIffollow(int iffollow) {
        this.iffollow = iffollow;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * The profile dialog takes a SimpleUserBean: username, nickname and image as its icon.
     */
    public SimpleUserBean toSimpleUserBean() {
        SimpleUserBean item = new SimpleUserBean();
        item.username = username;
        item.nickname = nickname;
        item.icon = image;
        return item;
    }
}
