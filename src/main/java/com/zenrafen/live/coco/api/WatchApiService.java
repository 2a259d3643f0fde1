/*
 * Declares one GET for the live list, page p, returning an org.json JSONObject, so the Retrofit
 * that creates it needs a converter that can produce that type.
 */
package com.zenrafen.live.coco.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WatchApiService {

    /**
     * 获取直播列表
     */
    @GET("list-live")
    Call<JSONObject> getLiveList(@Query("u") String u,  @Query("p") String p,@Query("hs2") String hs2);
}
