/*
 * Loads the hot list for a category and user. It passes both values, plus the shared App.hs2Token,
 * to ApiService.getHotList and hands back the Observable of HotListBean items untouched.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.HotListBean;
import com.zenrafen.live.coco.model.biz.HotListBiz;

import java.util.ArrayList;

import rx.Observable;

public class IHotListBiz implements HotListBiz {
    ApiService api=ServiceGenerator.createRxService(ApiService.class);
    @Override
    public Observable<ArrayList<HotListBean>> getHotList(String category, String userId) {
        return api.getHotList(category,userId,App.hs2Token);
    }
}
