package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * The user's groups: success 1 with the list.
 */
public class UserInforsGroup {
    private int success;
    private List<GroupListBean> groupList;

    public int getSuccess() {
        return success;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public static class GroupListBean {
        private String groupId;
        private String groupName;
        private String icon;
        private int isLive;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsLive() {
            return isLive;
        }
    }
}
