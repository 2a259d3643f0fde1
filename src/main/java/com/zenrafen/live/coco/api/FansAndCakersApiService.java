/*
 * Declares six Retrofit form-POST endpoints for the fan-screen rankings. Each one sends the same
 * username and hs2 fields and returns a Call whose converted body is an ArrayList, so nothing is
 * sent until the caller executes or enqueues it.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.model.bean.TopVideosBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * description: 粉丝屏上api请求
 */
public interface FansAndCakersApiService {

    /**
     * The topfans, topcakers and topVideos paths each have a _24h twin below that takes the same
     * two fields.
     */
    @FormUrlEncoded
    @POST("topfans")
    Call<ArrayList<FansAndCakersBean>> getTopFans(@Field("username") String id, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("topcakers")
    Call<ArrayList<FansAndCakersBean>> getTopCakers(@Field("username") String id, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("topVideos")
    Call<ArrayList<TopVideosBean>> getTopVideos(@Field("username") String id, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("topfans_24h")
    Call<ArrayList<FansAndCakersBean>> getTopFans_24h(@Field("username") String id, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("topcakers_24h")
    Call<ArrayList<FansAndCakersBean>> getTopCakers_24h(@Field("username") String id, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("topVideos_24h")
    Call<ArrayList<TopVideosBean>> getTopVideos_24h(@Field("username") String id, @Field("hs2") String hs);
}
