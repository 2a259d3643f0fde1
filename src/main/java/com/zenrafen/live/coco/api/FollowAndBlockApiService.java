/*
 * Declares the Retrofit endpoints for follow lists, follow and block actions, follow checks,
 * follower paging and chat history, all sent as form-encoded POSTs. Most return a Call, which the
 * caller must execute or enqueue. getFollowList_simple instead returns an RxJava 1 Observable.
 * That only works if the Retrofit instance has an RxJava call adapter, and the request goes out
 * only when the Observable is subscribed.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.BlockedList;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.FollowSimpleBean;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.IntercationNew;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SimpleFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FollowAndBlockApiService {


    @FormUrlEncoded
    @POST("getFollowList")
    Call<ArrayList<FollowUserBean>> getList(
            @FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("block")
    Call<ResultStatus> block(@Field("username") String id, @Field("block_username") String blockFriendId,
                             @Field("type") String type, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("getBlockList")
    Call<BlockedList> getBlockList(@Field("username") String id, @Field("hs2") String hs);

    /**
     * Shares the username, type and hs2 fields with block; only the target's field name differs,
     * follow_username instead of block_username.
     */
    @FormUrlEncoded
    @POST("follow")
    Call<ResultStatus> follow(@Field("username") String id, @Field("follow_username") String followUsername,
                              @Field("type") String type, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("checkIfFollow")
    Call<CheckFollowBean> checkIfFollow(@Field("username") String id, @Field("username2") String fromId, @Field("hs2") String hs);

    @FormUrlEncoded
    @POST("getFollowList_simple")
    Observable<ArrayList<FollowSimpleBean>> getFollowList_simple(@Field("username") String id, @Field("hs2") String hs);

    /**
     * pageNo and pageSize are sent as decimal strings in the form body, and the path used is
     * getFollowerList_simple.
     */
    @FormUrlEncoded
    @POST("getFollowerList_simple")
    Call<List<SimpleFriend>> getFollowerList(@Field("username") String id, @Field("pageNo") int pageNo,
                                             @Field("pageSize") int pageSize, @Field("hs2") String hs);


    @FormUrlEncoded
    @POST("getFollowerCount")
    Call<CommonBean> getFollowCount(@Field("username") String id, @Field("hs2") String hs);


    @FormUrlEncoded
    @POST("interaction_new")
    Call<IntercationNew> interaction_new(@Field("username1") String id1, @Field("username2") String id2, @Field("hs2") String hs);


    @FormUrlEncoded
    @POST("getNewHistory")
    Call<ArrayList<FollowUserBean>> getChatHistory(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("checkIfFollow_new")
    Call<CheckFollowBean> checkIfFollow_new(@Field("username") String id, @Field("username2") String fromId, @Field("hs2") String hs);

}
