package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a group created: its id.
 */
public class CreatGroupBean {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
