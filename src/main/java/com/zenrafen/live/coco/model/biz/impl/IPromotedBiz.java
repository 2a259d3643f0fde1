/*
 * Promoted-video data access over ApiService. The list, paged-list, single-video, playback and
 * download requests each forward their arguments plus the shared App.hs2Token and return the
 * service's Observable. Only getPlayVideo does work of its own: it computes an MD5 signature over
 * its three arguments before sending the request.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.bean.PromotedVidBean;
import com.zenrafen.live.coco.model.biz.PromotedBiz;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Observable;

public class IPromotedBiz implements PromotedBiz {
    ApiService api=ServiceGenerator.createRxService(ApiService.class);
    @Override
    public Observable<PromotedVidBean> getPromotedVideo(String promote, int promote_day) {
        return api.promote_vid(promote,promote_day,App.hs2Token);
    }

    @Override
    public Observable<ArrayList<PromotedListBean>> getPromotedList(String promote) {
        return api.promote_list(promote,App.hs2Token);
    }

    @Override
    public Observable<ArrayList<PromotedListBean>> getPromotedListPage(String promote, int promote_day) {
        return api.promote_list2(promote,promote_day,App.hs2Token);
    }

    @Override
    public Observable<PlayVideoBean> getPlayVideo(String promoted_vid, String new_to_seen, String promote_day) {
        // request signature: MD5 over the joined parameters and a shared salt
        String sign=MD5Help.md5(promoted_vid+"_"+new_to_seen+"_"+promote_day+"_YOUR_SIGN_SALT");
        // The hashed string joins the three arguments in this order with underscores. For example,
        // promoted_vid "12", new_to_seen "1" and promote_day "3" give "12_1_3_" followed by the
        // salt. The same three values are sent next to sign, so changing their order or the
        // separator changes the hash.
        return api.playVideo(promoted_vid,new_to_seen,promote_day,sign,ParamUtil.statusTwo,App.hs2Token);
    }

    @Override
    public Observable<ResponseBody> downloadPromotedVideo(String id, String type, int quality) {
        // quality is passed as an int exactly as given, after id and type.
        return api.storyPlay(id,type,quality, App.hs2Token);
    }
}
