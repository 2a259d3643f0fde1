/*
 * Loads two lists of OnlineUser2Bean for a username. One comes from ApiService.getOnlineUsers2 and
 * the other from listToMe, each sent with the shared App.hs2Token, and the service's Observable is
 * returned unchanged.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.model.biz.ScretPartyBiz;

import java.util.ArrayList;

import rx.Observable;

public class IScretPartyBiz implements ScretPartyBiz {
    /**
     * Service proxy created when this object is constructed.
     */
    ApiService api=ServiceGenerator.createRxService(ApiService.class);
    @Override
    public Observable<ArrayList<OnlineUser2Bean>> getSecretPartyUsers(String username) {
        return api.getOnlineUsers2(username, App.hs2Token);
    }

    @Override
    public Observable<ArrayList<OnlineUser2Bean>> getSecretPartyGuests(String username) {
        return api.listToMe(username,App.hs2Token);
    }
}
