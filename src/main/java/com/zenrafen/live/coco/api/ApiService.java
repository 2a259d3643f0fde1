/*
 * Declares Retrofit endpoints for the app's main server: online users, hot lists, promoted videos,
 * top fans and videos, video playback and purchases, chat gifts, user discover info and the token
 * balance. Each method maps its parameters to query strings or url-encoded form fields under the
 * literal names in the annotations, so the Java parameter name is not what the server sees.
 * Observable methods need an RxJava call adapter registered on the Retrofit instance and send
 * their request on subscription. Call methods send theirs when executed or enqueued. Most requests
 * also carry an hs2 value.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.model.bean.HotListBean;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.bean.PromotedVidBean;
import com.zenrafen.live.coco.model.bean.TopVideosBean;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.module.message.bean.ChatGiftBean;
import com.zenrafen.live.coco.module.message.bean.MyVideoBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @GET("getOnlineUsers2")
    Observable<ArrayList<OnlineUser2Bean>> getOnlineUsers2(@Query("username") String username, @Query("hs2") String hs2);

    @FormUrlEncoded
    @POST("sugarDaddyCreateGroup")
    Call<ResponseBody> sugarDaddyCreateGroup(@Field("username") String username
            , @Field("group") List<String> groups
            , @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("sugarDaddyRemove")
    Call<ResponseBody> sugarDaddyRemove(@Field("username") String username
            , @Field("group") List<String> groups
            , @Field("hs2") String hs2);

    /**
     * This returns a Call, so the caller must execute or enqueue it, and nothing is sent until
     * then.
     */
    @GET("listSugarDaddy")
    Call<List<OnlineUser2Bean>> listSugarDaddy(@Query("username") String username
            , @Query("hs2") String hs2);

    @GET("getHotList")
    Observable<ArrayList<HotListBean>> getHotList(@Query("username") String username
            , @Query("type") String type
            , @Query("hs2") String hs2);


    /**
     * The second argument goes out under the form name username2 even though the parameter is
     * called password.
     */
    @FormUrlEncoded
    @POST("verifyUserEmail")
    Observable<ResponseBody> verifyUserEmail(
            @Field("username") String username
            , @Field("username2") String password
            , @Field("hs2") String hs2);

    /**
     * Here username2 carries the new name, and the password travels as its own password field.
     */
    @FormUrlEncoded
    @POST("updateUsername2")
    Observable<ResponseBody> updateUsername2(
            @Field("username") String username
            , @Field("username2") String new_username
            , @Field("password") String password
            , @Field("hs2") String hs2);


    @FormUrlEncoded
    @POST("promote_list2")
    Observable<ArrayList<PromotedListBean>> promote_list2(@Field("username") String username
            , @Field("pageNo") int pageNo, @Field("hs2") String hs2);


    /**
     * Posts to promote_list2 like the method above, but without a pageNo field.
     */
    @FormUrlEncoded
    @POST("promote_list2")
    Observable<ArrayList<PromotedListBean>> promote_list(@Field("username") String username, @Field("hs2") String hs2);
    /**
     * Unlike the two methods above, this one targets the promote_list path and returns the raw
     * body.
     */
    @FormUrlEncoded
    @POST("promote_list")
    Call<ResponseBody> promote_list_test(@Field("username") String username, @Field("hs2") String hs2);


    @FormUrlEncoded
    @POST("promote_vid")
    Observable<PromotedVidBean> promote_vid(@Field("videoUrl") String videoUrl
            , @Field("charge") int charge, @Field("hs2") String hs2);


    @GET("listToMe")
    Observable<ArrayList<OnlineUser2Bean>> listToMe(@Query("username") String username, @Query("hs2") String hs2);


    @FormUrlEncoded
    @POST("topfans_new")
    Observable<ArrayList<FansAndCakersBean>> getTopFans_new(@Field("username") String username
            , @Field("type") String type, @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("topcakers_new")
    Observable<ArrayList<FansAndCakersBean>> getTopCakers_new(@Field("username") String username
            , @Field("type") String type, @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("topVideos_new")
    Observable<ArrayList<TopVideosBean>> getTopVideos_new(@Field("username") String username
            , @Field("type") String type, @Field("hs2") String hs2);

    /**
     * The caller goes out as username and the target as username_2.
     */
    @FormUrlEncoded
    @POST("playVideo")
    Observable<PlayVideoBean> playVideo(@Field("username") String selfname
            , @Field("username_2") String targetname
            , @Field("videoUrl") String videoUrl
            , @Field("hash") String hash
            , @Field("type") String type
            , @Field("hs2") String hs2);


    /**
     * Paging here takes both pageNo and pageSize as integer form fields.
     */
    @FormUrlEncoded
    @POST("purchasedVideo_list")
    Observable<ArrayList<MyVideoBean>> purchasedVideo_list(@Field("username") String username
            , @Field("pageNo") int pageNo
            , @Field("pageSize") int pageSize
            , @Field("hs2") String hs2);

    /**
     * The page number is sent under the lowercase name pageno, unlike the pageNo name used by the
     * other paged calls.
     */
    @FormUrlEncoded
    @POST("chatGift_list")
    Observable<ArrayList<ChatGiftBean>> chatGift_list(@Field("username") String username
            , @Field("pageno") int pageNo
            , @Field("hs2") String hs2);

    @GET("getUserDiscoverInfo")
    Observable<UserDiscoverBean> getUserDiscoverInfo(@Query("selfname") String selfname, @Query("username") String username, @Query("hs2") String hs2);

    /**
     * A GET with the query parameters u, sid and v, whose body is returned unparsed.
     */
    @GET("story/play")
    Observable<ResponseBody> storyPlay(@Query("u") String u, @Query("sid") String sid, @Query("v") int v, @Query("hs2") String hs2);

    /**
     * The diamond balance comes back as amount_1.
     */
    @FormUrlEncoded
    @POST("getTokens")
    Observable<CommonBean> getDiamondAmount(@Field("username") String username);
}
