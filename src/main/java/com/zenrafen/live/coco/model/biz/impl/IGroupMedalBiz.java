/*
 * Fetches group media thumbnails. The single method passes voucher, id and size, plus the shared
 * App.hs2Token, to GroupApiservice.getRcGroupMedia and returns that Observable unchanged.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.biz.GroupMedialBiz;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;

import rx.Observable;

public class IGroupMedalBiz implements GroupMedialBiz {
    /**
     * Service proxy created once per instance.
     */
    GroupApiservice groupApi = ServiceGenerator.createRxService(GroupApiservice.class);

    @Override
    public Observable<GroupVideoImgBean> getGroupMediaThumbnail(String voucher, String id, int size) {
        return groupApi.getRcGroupMedia(voucher, id, size, App.hs2Token);
    }
}
