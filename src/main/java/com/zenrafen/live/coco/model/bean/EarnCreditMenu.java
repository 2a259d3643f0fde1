/*
 * Plain data holder of fourteen int fields, each with a getter and setter. toString serialises the
 * whole object to JSON through GsonUtil. No method reads or changes more than one field.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.utils.GsonUtil;

public class EarnCreditMenu {

    /**
     * Every field defaults to 0 until it is set or filled by deserialisation.
     */
    private int like_facebook;
    private int invite;
    private int review;
    private int post_facebook;

    /**
     * Each plain count and its *_token counterpart are independent ints; nothing here keeps one in
     * step with the other.
     */
    private int follow_twitter;
    private int follow_twitter_token;
    private int like_facebook_token;
    private int invite_token;
    private int review_token;

    /**
     * post_twitter and post_twitter2 are separate values, matched to post_twitter_token and
     * post_twitter_token2 only by name.
     */
    private int post_twitter;
    private int post_twitter2;

    private int post_facebook_token;
    private int post_twitter_token;
    private int post_twitter_token2;

    public int getFollow_twitter_token() {
        return follow_twitter_token;
    }

    public void setFollow_twitter_token(int follow_twitter_token) {
        this.follow_twitter_token = follow_twitter_token;
    }

    public int getLike_facebook() {
        return like_facebook;
    }

    public void setLike_facebook(int like_facebook) {
        this.like_facebook = like_facebook;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getPost_facebook() {
        return post_facebook;
    }

    public void setPost_facebook(int post_facebook) {
        this.post_facebook = post_facebook;
    }

    public int getPost_twitter() {
        return post_twitter;
    }

    public void setPost_twitter(int post_twitter) {
        this.post_twitter = post_twitter;
    }

    public int getPost_twitter2() {
        return post_twitter2;
    }

    public void setPost_twitter2(int post_twitter2) {
        this.post_twitter2 = post_twitter2;
    }

    public int getFollow_twitter() {
        return follow_twitter;
    }

    public void setFollow_twitter(int follow_twitter) {
        this.follow_twitter = follow_twitter;
    }

    public int getLike_facebook_token() {
        return like_facebook_token;
    }

    public void setLike_facebook_token(int like_facebook_token) {
        this.like_facebook_token = like_facebook_token;
    }

    public int getInvite_token() {
        return invite_token;
    }

    public void setInvite_token(int invite_token) {
        this.invite_token = invite_token;
    }

    public int getReview_token() {
        return review_token;
    }

    public void setReview_token(int review_token) {
        this.review_token = review_token;
    }

    public int getPost_facebook_token() {
        return post_facebook_token;
    }

    public void setPost_facebook_token(int post_facebook_token) {
        this.post_facebook_token = post_facebook_token;
    }

    public int getPost_twitter_token() {
        return post_twitter_token;
    }

    public void setPost_twitter_token(int post_twitter_token) {
        this.post_twitter_token = post_twitter_token;
    }

    public int getPost_twitter_token2() {
        return post_twitter_token2;
    }

    public void setPost_twitter_token2(int post_twitter_token2) {
        this.post_twitter_token2 = post_twitter_token2;
    }

    /**
     * Returns the JSON text of all fields. Under Gson's default field naming each key is the field
     * name as written, underscores included, so renaming a field changes its key. Primitive zeros
     * are written too, so an unset field shows as 0, not missing.
     */
    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
