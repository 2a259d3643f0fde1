/*
 * Declares story video calls to play, list, save and remove stories. All of them send a user u and
 * hs2, and every call but removal uses GET query parameters.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.StoryResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoApiService {

    @GET("story/play")
    Call<CommonBean> playVideo(@Query("u") String u, @Query("sid") String sid , @Query("hs2") String hs2);

    @GET("story/list")
    Call<StoryResultBean> listVideo(@Query("u") String u,  @Query("hs2") String hs2);

    /**
     * This save overload and the two below share one path and differ only in which int parameters
     * they send. Primitive ints are always sent, so a zero goes out as "0" rather than being left
     * out.
     */
    @GET("story/save")
    Call<CommonBean> saveVideo(@Query("u") String u, @Query("sid") String sid ,  @Query("story") String story ,@Query("t") int t ,@Query("p") int p , @Query("hs2") String hs2);

    /**
     * Sends only t, with neither p nor m.
     */
    @GET("story/save")
    Call<CommonBean> saveVideos(@Query("u") String u, @Query("sid") String sid ,  @Query("story") String story ,@Query("t") int t, @Query("hs2") String hs2);

    /**
     * Differs from the other saveVideos overload only by the extra mode parameter, which is sent
     * as "m".
     */
    @GET("story/save")
    Call<CommonBean> saveVideos(@Query("u") String u, @Query("sid") String sid ,  @Query("story") String story ,@Query("t") int t ,@Query("m") int mode, @Query("hs2") String hs2);

    /**
     * Unlike the other story calls, removal posts u, sid and hs2 as form fields.
     */
    @FormUrlEncoded
    @POST("story/remove")
    Call<CommonBean> removeVideo(@Field("u") String u, @Field("sid") String sid ,  @Field("hs2") String hs2);
}
