package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * The list of lives.
 */
public class LiveListBean {
    private List<LiveBean> live;

    public List<LiveBean> getLive() {
        return live;
    }
}
