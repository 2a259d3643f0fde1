package com.zenrafen.live.coco.ui.GiftView;

/**
 * One gift shown in RewardLayout: who sent it, which gift, its picture, how long its row stays and
 * how many were sent at once. count and giftCount are the combo counters the adapters keep.
 */
public class ShowGiftBean extends BaseGiftBean {

    private String userId;
    private String giftId;
    private String nickname;
    private String giftName;
    private String userAvatar;
    private int giftImage;
    private long stayTime;
    private int sendAmount;
    private int giftCount;
    private int count;

    public ShowGiftBean(String userId, String giftId, String nickname, String giftName, String userAvatar,
                        int giftImage, long stayTime, int sendAmount) {
        this.userId = userId;
        this.giftId = giftId;
        this.nickname = nickname;
        this.giftName = giftName;
        this.userAvatar = userAvatar;
        this.giftImage = giftImage;
        this.stayTime = stayTime;
        this.sendAmount = sendAmount;
        this.giftCount = sendAmount;
    }

    @Override
    public String getGiftId() {
        return giftId;
    }

    @Override
    public String getName() {
        return giftName;
    }

    @Override
    public String getImageUrl() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getAvatar() {
        return userAvatar;
    }

    public int getGiftImage() {
        return giftImage;
    }

    public long getStayTime() {
        return stayTime;
    }

    public int getSendAmount() {
        return sendAmount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
