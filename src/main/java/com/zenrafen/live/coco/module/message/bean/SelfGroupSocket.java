package com.zenrafen.live.coco.module.message.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A group notice on the socket: structType "1" with a kind type, the group and message; list is the top three of a group live.
 */
public class SelfGroupSocket {
    private String structType;
    private int type;
    private String groupId;
    private String username;
    private String message;
    private int status;
    private int sum;
    private List<ListBean> list;

    public String getStructType() {
        return structType;
    }

    public int getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getSum() {
        return sum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("username")
        private String usernameX;
        private String avatar;
        private int diamond;

        public String getUsernameX() {
            return usernameX;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getDiamond() {
            return diamond;
        }
    }
}
