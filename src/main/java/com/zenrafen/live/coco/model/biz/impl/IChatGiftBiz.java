/*
 * Fetches chat gifts and purchased videos. It passes the caller's paging values and App.hs2Token
 * straight to an Observable-returning Retrofit service and adds no threading or error handling of
 * its own.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.biz.ChatGiftBiz;
import com.zenrafen.live.coco.module.message.bean.ChatGiftBean;
import com.zenrafen.live.coco.module.message.bean.MyVideoBean;

import java.util.ArrayList;

import rx.Observable;

public class IChatGiftBiz implements ChatGiftBiz {
    ApiService apiService;

    public IChatGiftBiz() {

        apiService = ServiceGenerator.createRxService(ApiService.class);

    }

    @Override
    public Observable<ArrayList<ChatGiftBean>> getChatGifts(final String username, final int pageSize) {


        // App.hs2Token is read when this method is called, not later when the Observable is
        // subscribed.
        return apiService.chatGift_list(username, pageSize, App.hs2Token);
    }

    @Override
    public Observable<ArrayList<MyVideoBean>> getMyVideos(final String username, final int pageNo, final int pageSize) {


        return apiService.purchasedVideo_list(username, pageNo, pageSize, App.hs2Token);
    }
}
