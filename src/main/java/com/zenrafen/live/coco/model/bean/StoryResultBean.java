package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * A page of stories: status 1 with the list.
 */
public class StoryResultBean {
    private int status;
    private List<StoryBean> list;

    public int getStatus() {
        return status;
    }

    public List<StoryBean> getList() {
        return list;
    }
}
