/*
 * Declares one parameterless GET for getOnlineUsers that returns an Observable list of
 * OnlineUserBean.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.OnlineUserBean;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;

public interface DiscoverApiService {

    @GET("getOnlineUsers")
    Observable<ArrayList<OnlineUserBean>> getOnlineUsers();
}
