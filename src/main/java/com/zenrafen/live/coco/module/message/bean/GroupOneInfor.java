package com.zenrafen.live.coco.module.message.bean;

/**
 * One group's info: success 1 with groupInfo.
 */
public class GroupOneInfor {
    private int success;
    private GroupInfoBean groupInfo;

    public int getSuccess() {
        return success;
    }

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public static class GroupInfoBean {
        private String groupName;
        private String icon;
        private int isLive;
        private int status;
        private int status2;
        private int can_message;

        public String getGroupName() {
            return groupName;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsLive() {
            return isLive;
        }

        public int getStatus() {
            return status;
        }

        public int getStatus2() {
            return status2;
        }

        public int getCan_message() {
            return can_message;
        }
    }
}
