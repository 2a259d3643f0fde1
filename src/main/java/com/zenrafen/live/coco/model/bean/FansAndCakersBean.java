/*
 * Plain serializable holder for one user entry: identity and display strings (id, username,
 * nickname, image, gender) plus a set of integer diamond, count and follow figures. It has no
 * logic. Every getter returns its field as stored and every setter overwrites it, so unset ints
 * read as 0 and unset strings as null. Because it implements Serializable, an instance is written
 * with Java serialization as a whole, and that requires every field to stay serializable.
 */
package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

public class FansAndCakersBean implements Serializable {

    /**
     * Both diamond totals are plain ints, so a sum past Integer.MAX_VALUE would wrap negative;
     * nothing here clamps or checks the values.
     */
    private int totsenddiamonds;
    private int timesenddiamonds;
    private int id;
    private String username;
    private String nickname;
    private String image;
    private int gender;
    private int diamonds;
    private int senddiamonds;
    private int count;
    /**
     * iffollow is an int flag rather than a boolean, and the class does not define which values
     * mean followed, so every caller must agree on them.
     */
    private int iffollow;
    private int getdiamonds;
    private int totcount;
    private int followers;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIffollow() {
        return iffollow;
    }

    public void setIffollow(int iffollow) {
        this.iffollow = iffollow;
    }

    /**
     * The doubled prefix in getGetdiamonds comes from applying the get/set naming pattern to the
     * field getdiamonds; renaming the field would also rename this accessor pair.
     */
    public int getGetdiamonds() {
        return getdiamonds;
    }

    public void setGetdiamonds(int getdiamonds) {
        this.getdiamonds = getdiamonds;
    }

    public int getTotcount() {
        return totcount;
    }

    public void setTotcount(int totcount) {
        this.totcount = totcount;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getTimesenddiamonds() {
        return timesenddiamonds;
    }

    public void setTimesenddiamonds(int timesenddiamonds) {
        this.timesenddiamonds = timesenddiamonds;
    }

    public int getTotsenddiamonds() {
        return totsenddiamonds;
    }

    public void setTotsenddiamonds(int totsenddiamonds) {
        this.totsenddiamonds = totsenddiamonds;
    }

    public int getSenddiamonds() {
        return senddiamonds;
    }

    public void setSenddiamonds(int senddiamonds) {
        this.senddiamonds = senddiamonds;
    }
}
