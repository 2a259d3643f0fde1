package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message as the JSON of RongJsonUtil carries it: type (and uType) tell the kind, the
 * sender's username, nickname, avatar and gender, the text and the kind's own values; list is the
 * top three of a live room.
 */
public class RongJsonBean implements Serializable {
    private String type;
    private String uType;
    private String username;
    private String username2;
    private String nickname;
    private String name;
    private String avatar;
    private String gender;
    private String image;
    private String message;
    private String message2;
    private String mess;
    private String room;
    private String amount;
    private String host;
    private String h1;
    private String h2;
    private String ish;
    private int mute;
    private int share;
    private int sum;
    private String timestamp;
    private String duration = "0";
    private String structType = "0";
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupData2;
    private String gift;
    private String cut;
    private String desc;
    private String url;
    private List<Top3Bean> list;

    public String getType() {
        return type;
    }

    public String getuType() {
        return uType;
    }

    public String getUsername() {
        return username;
    }

    public String getUsername2() {
        return username2;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage2() {
        return message2;
    }

    public String getMess() {
        return mess;
    }

    public String getRoom() {
        return room;
    }

    public String getAmount() {
        return amount;
    }

    public String getHost() {
        return host;
    }

    public String getH1() {
        return h1;
    }

    public String getH2() {
        return h2;
    }

    public String getIsh() {
        return ish;
    }

    public int getMute() {
        return mute;
    }

    public int getShare() {
        return share;
    }

    public int getSum() {
        return sum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDuration() {
        return duration;
    }

    public String getStructType() {
        return structType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupData2() {
        return groupData2;
    }

    public String getGift() {
        return gift;
    }

    public String getCut() {
        return cut;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public List<Top3Bean> getList() {
        return list;
    }

    public static class Top3Bean implements Serializable {
        private String username;
        private String avatar;
        private int diamond;

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getDiamond() {
            return diamond;
        }
    }
}
