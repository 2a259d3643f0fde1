/*
 * Callback for a promoted-content screen: a toast message, a video to play, and a promoted list
 * tagged by request type.
 */
package com.zenrafen.live.coco.module.message.view;

import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;

import java.util.ArrayList;

public interface PromotedView {
    void showToast(String msg);

    void showPlayVideo(PlayVideoBean playVideoBean);

    void showPromotedList(ArrayList<PromotedListBean> list,int reqType);
}
