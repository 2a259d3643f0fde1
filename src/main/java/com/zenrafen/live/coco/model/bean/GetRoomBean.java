/*
 * Carries the data for entering a room: the charge type and diamond balances, visibility and
 * screenshot flags, recording settings, timeout texts, the caller's profile fields and an optional
 * nested GiftBean. Two members hold logic. getPrivateCallType writes a default back into its
 * field, and fromFriend()/toFriend() set the two direction flags as a pair. Everything else is a
 * plain accessor. toString returns JSON built by GsonUtil, so the text reflects whatever the
 * getters have already written into the fields.
 */
package com.zenrafen.live.coco.model.bean;

import android.text.TextUtils;

import com.zenrafen.live.coco.utils.GsonUtil;

import java.io.Serializable;

/**
 * 获取房间
 */
public class GetRoomBean implements Serializable {

    /**
     * Read this through getPrivateCallType, which never returns null or empty text once it has
     * been called.
     */
    private String PrivateCallType;
    private boolean ifFollow;
    /**
     * 1:加钻
     * 2:单身
     * 3:登录奖励
     * 4:加钻 and 包月
     * 5:包月
     */
    private int type;
    /**
     * * type=1,或type=4时: 个人钻石余额
     * *  type = 2 或 3时:0(此时会调用支付平台SDK 传递USD 以购买钻石)
     */
    private int diamonds;
    private int diamonds2;

    /**
     * 1:可见,
     * 2:private call累积充值不足,不可见
     */
    private int status;
    /**
     * 拍照延迟时间
     */
    private int takedelay;
    /**
     * 1:允许截屏,
     * 2:不允许截屏
     */
    private int takescreen;
    private int freetime;
    private int gender;
    private int purchasetime;
    private String city;
    private String cost_username;
    private String cost_username2;
    private String country;
    private String country_code;
    private String icon;
    private String name;
    private String nickname;
    private String room_no;

    //录制文件地址
    private String recording_url;

    //    1为开启，0为关闭
    private int recording_flag;
    //	  录制时间
    private int recording_time;
    private String timeout_message;
    /**
     * The getter and setter pass this array by reference, so writes into the returned array change
     * this bean.
     */
    private String[] timeout;


    /**
     * This field is public and starts as an empty string rather than null, so callers can read it
     * without a null check.
     */
    public String fileName = "";
    private int room_type;
    private GiftBean gift;

    /**
     * These two flags are public, so code can set them directly; only fromFriend() and toFriend()
     * keep them mutually exclusive.
     */
    public boolean fromFriend = false;
    public boolean toFriend = false;

    /**
     * 是否来自 回应 CALL
     */
    private boolean fromCall = false;

    public String getPrivateCallType() {
        // Null or empty text is replaced with "empty_type" and stored back into the field, so the
        // getter changes the bean. After one call, later reads and toString output show
        // "empty_type" instead of null.
        if (TextUtils.isEmpty(PrivateCallType)) {
            PrivateCallType = "empty_type";
        }
        return PrivateCallType;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }

    public void setPrivateCallType(String privateCallType) {
        PrivateCallType = privateCallType;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTakedelay() {
        return takedelay;
    }

    public void setTakedelay(int takedelay) {
        this.takedelay = takedelay;
    }

    public int getTakescreen() {
        return takescreen;
    }

    public void setTakescreen(int takescreen) {
        this.takescreen = takescreen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds2() {
        return diamonds2;
    }

    public void setDiamonds2(int diamonds2) {
        this.diamonds2 = diamonds2;
    }

    public int getFreetime() {
        return freetime;
    }

    public void setFreetime(int freetime) {
        this.freetime = freetime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPurchasetime() {
        return purchasetime;
    }

    public void setPurchasetime(int purchasetime) {
        this.purchasetime = purchasetime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCost_username() {
        return cost_username;
    }

    public void setCost_username(String cost_username) {
        this.cost_username = cost_username;
    }

    public String getCost_username2() {
        return cost_username2;
    }

    public void setCost_username2(String cost_username2) {
        this.cost_username2 = cost_username2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    // default head drawable resource by gender
    public int getDefaultHead() {
        // Gender 1 selects the first resource constant; every other value selects the second,
        // including the 0 that a fresh bean holds.
        return gender == 1 ? 2131492887 : 2131492888;
    }

    public String getRecording_url() {
        return recording_url;
    }

    public void setRecording_url(String recording_url) {
        this.recording_url = recording_url;
    }

    public int getRecording_flag() {
        return recording_flag;
    }

    public void setRecording_flag(int recording_flag) {
        this.recording_flag = recording_flag;
    }

    public int getRecording_time() {
        return recording_time;
    }

    public void setRecording_time(int recording_time) {
        this.recording_time = recording_time;
    }

    public String[] getTimeout() {
        return timeout;
    }

    public void setTimeout(String[] timeout) {
        this.timeout = timeout;
    }

    public String getTimeout_message() {
        return timeout_message;
    }

    public void setTimeout_message(String timeout_message) {
        this.timeout_message = timeout_message;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }


    /**
     * Each call sets one direction and clears the other, so the last call wins. A fresh bean has
     * neither flag set.
     */
    public void fromFriend(){
        fromFriend = true;
        toFriend = false;
    }
    public void toFriend(){
        fromFriend = false;
        toFriend = true;
    }
    public boolean isFromFriend(){
        return fromFriend;
    }
    public boolean isToFriend(){
        return toFriend;
    }


    public boolean isFromCall() {
        return fromCall;
    }

    public void setFromCall(boolean fromCall) {
        this.fromCall = fromCall;
    }

    @Override
    public String toString() {
        // This delegates to GsonUtil.toJson, so the exact text depends on that helper. If
        // getPrivateCallType has run, the output shows "empty_type" in place of a null value.
        return GsonUtil.toJson(this);
    }
}
