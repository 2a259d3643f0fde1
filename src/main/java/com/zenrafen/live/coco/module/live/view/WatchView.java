/*
 * Single view callback that receives a LiveListBean to display.
 */
package com.zenrafen.live.coco.module.live.view;

import com.zenrafen.live.coco.model.bean.LiveListBean;

public interface WatchView {
    void showLiveList(LiveListBean liveList);
}
