/*
 * Describes one promoted story entry (poster, image, charge and paid flags, time and follow value)
 * and works out whether it is shown locked. selfname is read from LocalUserInfo each time an
 * instance is built, so the local user info must be available at that moment. isLocaked recomputes
 * the lock state on every call and stores it, overwriting anything set through setLocaked.
 * getShowPromotedBean builds a partial instance that carries only the text and image fields.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.utils.GsonUtil;

import java.io.Serializable;

public class PromotedListBean implements Serializable {
    private String username;

    private String nickname;

    private String image;

    private String story_id;

    private String story;

    /**
     * Checked only against 1 and 0 in isLocaked; the only combination that locks is charge 1 with
     * paid 0.
     */
    private int promote_charge;

    private String promote_date;
    private int paid;
    private boolean isLocaked;
    private int time;//时间
    private int iffollow;
    /**
     * Set once at construction, so an instance built before the local user changes keeps the
     * previous username.
     */
    private String selfname = LocalUserInfo.getUserInfo().getUsername();

    //是否上锁
    public boolean isLocaked() {
        // Trace: charge 1 and paid 0 gives true; charge 0 and paid 1 gives false; any other pair,
        // such as 1 and 1, falls to the else branch and also gives false.
        if (this.promote_charge == 1 && this.paid == 0) {
            this.isLocaked = true;
        } else if (this.promote_charge == 0 && this.paid == 1) {
            this.isLocaked = false;
        } else {
            this.isLocaked = false;
        }
        // Runs after the charge check and overrides it, so the local user's own entry is never
        // locked; username must be non-null, because equals is called on it.
        if (this.username.equals(selfname)) {//如果是自己则不上锁
            this.isLocaked = false;
        }
        return isLocaked;
    }

    /**
     * The stored value lasts only until the next isLocaked call, which recomputes it.
     */
    public void setLocaked(boolean localed) {
        isLocaked = localed;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public int getPromote_charge() {
        return promote_charge;
    }

    public void setPromote_charge(int promote_charge) {
        this.promote_charge = promote_charge;
    }

    public String getPromote_date() {
        return promote_date;
    }

    public void setPromote_date(String promote_date) {
        this.promote_date = promote_date;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getIffollow() {
        return iffollow;
    }

    public void setIffollow(int iffollow) {
        this.iffollow = iffollow;
    }

    /**
     * promote_charge, paid, time and iffollow stay at 0, so isLocaked on the result returns false.
     */
    public static PromotedListBean getShowPromotedBean(String story, String story_id, String nickname, String username, String image) {
        PromotedListBean bean = new PromotedListBean();
        bean.setStory(story);
        bean.setStory_id(story_id);
        bean.setNickname(nickname);
        bean.setUsername(username);
        bean.setImage(image);
        return bean;
    }
}
