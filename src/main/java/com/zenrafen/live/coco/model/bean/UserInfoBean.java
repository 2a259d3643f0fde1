/*
 * Holds one user's profile as plain mutable fields behind getter and setter pairs: identity
 * strings, country, counts such as followers and diamonds, and int flags for block and follow
 * state. It also acts as a ChatUserInfo, handing username and nickname to chat code. It picks a
 * default avatar resource from gender and renders itself through GsonUtil in toString. No setter
 * checks or converts its value.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.GsonUtil;

public class UserInfoBean implements ChatUserInfo {
	private String alertMsg;
	private String blockMsg;
	private String country;
	private String countrycode;
	/**
	 * Int counters and flags start at 0 and String fields at null until set, so an unset profile
	 * reads as 0 rather than as a missing value.
	 */
	private int diamonds;
	private int follower;
	private int following;
	private int gender;
	private int giftBoxAmount;
	/**
	 * ifblock and iffollow are stored as ints rather than booleans, and nothing in this class maps
	 * their values to meanings.
	 */
	private int ifblock;
	private int iffollow;
	private String invite_code;
	private int like;
	private int msg_charge;
	private String nickname;
	private String uniq_id;
	private String username;
	private String image;
	private int tokens;
	private int charge_amount;
	private int senddiamonds;

	public String getUniq_id() {
		return uniq_id;
	}
	public void setUniq_id(String uniq_id) {
		this.uniq_id = uniq_id;
	}
	public String getAlertMsg() {
		return alertMsg;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}

	public String getBlockMsg() {
		return blockMsg;
	}

	public void setBlockMsg(String blockMsg) {
		this.blockMsg = blockMsg;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountrycode() {
		return countrycode;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public int getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public int getFollower() {
		return follower;
	}

	public void setFollower(int follower) {
		this.follower = follower;
	}

	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getGiftBoxAmount() {
		return giftBoxAmount;
	}

	public void setGiftBoxAmount(int giftBoxAmount) {
		this.giftBoxAmount = giftBoxAmount;
	}

	public int getIfblock() {
		return ifblock;
	}

	public void setIfblock(int ifblock) {
		this.ifblock = ifblock;
	}

	public int getIffollow() {
		return iffollow;
	}

	public void setIffollow(int iffollow) {
		this.iffollow = iffollow;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getMsg_charge() {
		return msg_charge;
	}

	public void setMsg_charge(int msg_charge) {
		this.msg_charge = msg_charge;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

    /**
     * Only gender 1 yields the male default head; every other value, including the unset default
     * 0, yields the female one. For example, gender 2 returns R.mipmap.ic_female_default_head.
     */
    public int getDefaultHead() {
        return gender == 1 ? R.mipmap.ic_male_default_head : R.mipmap.ic_female_default_head;
    }

	public int getTokens() {
		return this.tokens;
	}
	public void setTokens(int tokens) {
		this.tokens = tokens;
	}

	public int getCharge_amount() {
		return this.charge_amount;
	}
	public void setCharge_amount(int charge_amount) {
		this.charge_amount = charge_amount;
	}

	public int getSenddiamonds() {
		return this.senddiamonds;
	}
	public void setSenddiamonds(int senddiamonds) {
		this.senddiamonds = senddiamonds;
	}

	@Override
	public String toString() {
		// Delegates to GsonUtil.toJson, so the text form follows the bean's fields, and renaming a
		// field changes the output.
		return GsonUtil.toJson(this);
	}
	@Override
	public String getChatSingleUsername() {
		// Returns the same value as getUsername, so chat code reading it through ChatUserInfo sees
		// whatever setUsername last stored, possibly null.
		return this.username;
	}
	@Override
	public String getChatSingleNickname() {
		return this.nickname;
	}
}
