package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;

import java.util.ArrayList;

import rx.Observable;

/**
 * Users and guests are separate lookups that take the same username argument.
 */
public interface ScretPartyBiz {

    Observable<ArrayList<OnlineUser2Bean>> getSecretPartyUsers(String username);

    Observable<ArrayList<OnlineUser2Bean>> getSecretPartyGuests(String username);

}
