/*
 * Declares Retrofit endpoints for reporting purchases and fetching a card list from the billing
 * server.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BillingApiService {

    /**
     * Every map entry becomes one url-encoded form field, so the caller builds the whole request
     * body.
     */
    @FormUrlEncoded
    @POST("purchase_google")
    Observable<ResultStatus> purchaseGoogle(@FieldMap Map<String, String> map);

    /**
     * platform1 is sent as the form field platform.
     */
    @FormUrlEncoded
    @POST("getCardList")
    Call<CommonBean> getCardList(@Field("version") String version
            , @Field("platform") String platform1
            , @Field("username") String username
            , @Field("hs2") String hs2);
}
