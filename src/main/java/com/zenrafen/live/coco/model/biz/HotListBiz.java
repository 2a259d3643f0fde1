/*
 * Declares one Observable that emits the hot list for a username and token.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.HotListBean;

import java.util.ArrayList;

import rx.Observable;

public interface HotListBiz {

	Observable<ArrayList<HotListBean>> getHotList(String username, String token);
}
