package com.zenrafen.live.coco.model.greendaobean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrafen.live.coco.utils.RongJsonUtil;

public class GroupGreen implements MultiItemEntity {

    private Long id;
    private long date;
    private String selfname;
    private String username;
    private String nickname;
    private String avatar;
    private int gender;
    private String message;
    private String image;
    private int type;
    private int read;
    private int sender;
    private int read2;
    private Integer videoTime;
    private String groupid;
    private String groupName;
    private String giftAmount;
    private String groupIcon;
    private String groupData1;
    private String groupData2;

    public GroupGreen(Long id, long date, String selfname, String username, String nickname, String avatar, int gender, String message, String image, int type, int read, int sender, int read2, Integer videoTime, String groupid, String groupName, String giftAmount, String groupIcon, String groupData1, String groupData2) {
        this.id = id;
        this.date = date;
        this.selfname = selfname;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.message = message;
        this.image = image;
        this.type = type;
        this.read = read;
        this.sender = sender;
        this.read2 = read2;
        this.videoTime = videoTime;
        this.groupid = groupid;
        this.groupName = groupName;
        this.giftAmount = giftAmount;
        this.groupIcon = groupIcon;
        this.groupData1 = groupData1;
        this.groupData2 = groupData2;
    }

    public GroupGreen(Long id, long date, String selfname, String username, String nickname, String avatar, int gender, String message, String image, int type, int read, int sender, int read2, Integer videoTime, String groupid, String groupName, String giftAmount, String groupIcon) {
        this.id = id;
        this.date = date;
        this.selfname = selfname;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.message = message;
        this.image = image;
        this.type = type;
        this.read = read;
        this.sender = sender;
        this.read2 = read2;
        this.videoTime = videoTime;
        this.groupid = groupid;
        this.groupName = groupName;
        this.giftAmount = giftAmount;
        this.groupIcon = groupIcon;
    }

    public GroupGreen() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSelfname() {
        return this.selfname;
    }

    public void setSelfname(String selfname) {
        this.selfname = selfname;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return this.read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getSender() {
        return this.sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public int getRead2() {
        return this.read2;
    }

    public void setRead2(int read2) {
        this.read2 = read2;
    }

    public Integer getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(Integer videoTime) {
        this.videoTime = videoTime;
    }

    public String getGroupId() {
        return this.groupid;
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGiftAmount() {
        return this.giftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public String getGroupIcon() {
        return this.groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupData1() {
        return this.groupData1;
    }

    public void setGroupData1(String groupData1) {
        this.groupData1 = groupData1;
    }

    public String getGroupData2() {
        return this.groupData2;
    }

    public void setGroupData2(String groupData2) {
        this.groupData2 = groupData2;
    }

    /**
     * Layout of the row in the group chat list: sent rows take the odd text index or the even
     * media index as in the private chat; gifts 4, gift to a member 15, loot box 16, notices 14,
     * anything else -1.
     */
    @Override
    public int getItemType() {
        boolean sent = sender == 0;
        if (type == RongJsonUtil.kindOne) {
            return sent ? 1 : 0;
        } else if (type == RongJsonUtil.kindTwo || type == RongJsonUtil.kindSix || type == RongJsonUtil.kindGiftThree
                || type == RongJsonUtil.kindFortyOne) {
            return sent ? 2 : 3;
        } else if (type == RongJsonUtil.kindEight || type == RongJsonUtil.kindNine || type == RongJsonUtil.kindTwelve
                || type == RongJsonUtil.kindFourteen || type == RongJsonUtil.kindGiftTwo) {
            return sent ? 7 : 8;
        } else if (type == RongJsonUtil.kindSixteen || type == RongJsonUtil.kindEighteen || type == RongJsonUtil.kindSeventeen
                || type == RongJsonUtil.kindGiftOne) {
            return sent ? 12 : 13;
        } else if (type == RongJsonUtil.kindThree || type == RongJsonUtil.kindFive) {
            return 4;
        } else if (type == RongJsonUtil.kindThirtyEight) {
            return 15;
        } else if (type == RongJsonUtil.kindFortyTwo) {
            return 16;
        } else if (type == RongJsonUtil.kindZero || type == RongJsonUtil.kindTen || type == RongJsonUtil.kindThirteen
                || type == RongJsonUtil.kindThirty || type == RongJsonUtil.kindThirtyOne || type == RongJsonUtil.kindThirtyFive
                || type == RongJsonUtil.kindThirtyNine) {
            return 14;
        }
        return -1;
    }

}
