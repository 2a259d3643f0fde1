/*
 * Declares Retrofit endpoints used around chat and live rooms. They cover loading and inserting
 * room messages, playing or buying videos and photos, checking purchases, sharing screenshots,
 * reading user authority, text pushes, hearts, gifts, message charges and sending video. Most
 * methods return a Call that the caller executes or enqueues. purchasePhoto, the two purchase
 * checks and getUserAuthority instead return Observables, which need an RxJava call adapter. Form
 * field names come from the annotations, so several Java parameters travel under other names, and
 * most calls carry an hs2 value.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.MessReceiveGiftBean;
import com.zenrafen.live.coco.model.bean.MessSendGiftBean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.SendMsgChargeBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;
import com.zenrafen.live.coco.model.bean.UserAuthorityBean;
import com.zenrafen.live.coco.module.message.bean.SendVideoGift;
import com.zenrafen.live.coco.module.message.bean.SendVideoResult;

import io.rong.message.TextMessage;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public
interface ChatApiService {


    /**
     * The response is deserialized into TextMessage objects from io.rong.message, so the
     * configured converter must be able to build that type.
     */
    @FormUrlEncoded
    @POST("getRoomMessage")
    Call<List<TextMessage>> getMessage(@Field("room_no") String roomNo
            , @Field("start") String start
            , @Field("end") String end
            , @Field("hs2") String hs2);

    /**
     * This overload of the next playVideo adds primeVideoType, filled from the groupId parameter.
     * Both post to the same playVideo path.
     */
    @FormUrlEncoded
    @POST("playVideo")
    Call<PlayVideoBean> playVideo(@Field("username") String username
            , @Field("username_2") String username2
            , @Field("videoUrl") String videoUrl
            , @Field("hash") String md5MsgID
            , @Field("type") String type
            , @Field("primeVideoType") int groupId
            , @Field("hs2") String hs2);


    @FormUrlEncoded
    @POST("playVideo")
    Call<PlayVideoBean> playVideo(@Field("username") String username
            , @Field("username_2") String username2
            , @Field("videoUrl") String videoUrl
            , @Field("hash") String md5MsgID
            , @Field("type") String type
            , @Field("hs2") String hs2);

    /**
     * The same story/play GET as in ApiService, but returned as a Call with the raw body.
     */
    @GET("story/play")
    Call<ResponseBody> storyPlay(@Query("u") String u, @Query("sid") String sid, @Query("v") int v, @Query("hs2") String hs2);


    @FormUrlEncoded
    @POST("purchasePhoto")
    Observable<PlayVideoBean> purchasePhoto(@Field("username") String username
            , @Field("username_2") String username2
            , @Field("imgurl") String imgurl
            , @Field("groupID") String groupID
            , @Field("hash") String md5MsgId
            , @Field("hs2") String hs2);


    /**
     * The message id goes out as the storyid field.
     */
    @FormUrlEncoded
    @POST("checkIfPurchasedVideo")
    Observable<ResponseBody> checkIfPurchasedVideo(
            @Field("username") String username
            , @Field("storyid") String messageId
            , @Field("hs2") String hs2);


    /**
     * A photo purchase is checked by image url rather than by an id.
     */
    @FormUrlEncoded
    @POST("checkIfPurchasedPhoto")
    Observable<ResponseBody> checkIfPurchasedPhoto(
            @Field("username") String username
            , @Field("imgurl") String imgurl
            , @Field("hs2") String hs2
    );

    @FormUrlEncoded
    @POST("shareLiveRoom")
    Call<ShareScreenBean> sendScreenshot(
            @Field("roomno") String roomNo
            , @Field("username") String username
            , @Field("type") String type
            , @Field("video") String video
            , @Field("hs2") String hs2);


    /**
     * This returns an Observable, so the request is sent only on subscription.
     */
    @FormUrlEncoded
    @POST("getUserAuthority")
    Observable<UserAuthorityBean> getUserAuthority(
            @Field("username") String username
            , @Field("hs2") String hs2);

    /**
     * Unlike the other calls here, this one has no hs2 field, and iffriend is passed as a string.
     */
    @FormUrlEncoded
    @POST("sendTextPush")
    Call<ResponseBody> sendTextPush(@Field("username") String username
            , @Field("username_2") String username_2
            , @Field("type") String type
            , @Field("iffriend") String iffriend
            , @Field("message") String message);


    /**
     * Posts to insertRoomMessage, with time sent as a string that the caller formats.
     */
    @FormUrlEncoded
    @POST("insertRoomMessage")
    Call<ResultStatus> sendMessage(@Field("message") String message, @Field("username") String username
            , @Field("type") String type
            , @Field("time") String time
            , @Field("hs2") String hs2);


    /**
     * uuid and type are posted as given, and the reply parses as MessReceiveGiftBean.
     */
    @FormUrlEncoded
    @POST("receiveChatGift")
    Call<MessReceiveGiftBean> receiveMessGift(@Field("username") String username
            , @Field("uuid") String uuid
            , @Field("type") String type
            , @Field("hs2") String hs2);

    /**
     * The message hash is sent as hash and the amount as a string field.
     */
    @FormUrlEncoded
    @POST("sendChatGift")
    Call<MessSendGiftBean> sendMessGift(@Field("username") String username
            , @Field("username_2") String username_2
            , @Field("hash") String md5_message_id
            , @Field("amount") String amount
            , @Field("type") String type
            , @Field("hs2") String hs2);

    /**
     * The liked user goes out as like_username, while the sender goes out as username.
     */
    @FormUrlEncoded
    @POST("like")
    Call<ResultStatus> sendHeart(@Field("roomno") String roomno
            , @Field("username") String selfname
            , @Field("like_username") String username_2
            , @Field("type") String type
            , @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("sendGift")
    Call<SendGiftBean> sendGift(@Field("roomno") String roomno
            , @Field("username") String username
            , @Field("username_2") String username_2
            , @Field("amount") String amount
            , @Field("hash") String hash
            , @Field("type") String type
            , @Field("hs2") String hs2);


    @FormUrlEncoded
    @POST("sendMsgCharge")
    Call<SendMsgChargeBean> sendMsgCharge(@Field("username") String username
            , @Field("username_2") String username_2
            , @Field("hash") String hash
            , @Field("hs2") String hs2);




    /**
     * Posts the same fields as sendGift to the same sendGift path, but parses the reply as
     * SendVideoGift instead of SendGiftBean.
     */
    @FormUrlEncoded
    @POST("sendGift")
    Call<SendVideoGift> sendGiftToVideo(@Field("roomno") String roomno
            , @Field("username") String username
            , @Field("username_2") String username_2
            , @Field("amount") String amount
            , @Field("hash") String hash
            , @Field("type") String type
            , @Field("hs2") String hs2);

    /**
     * The same fields as sendGift plus combo, which carries the count argument, posted to
     * sendGift_combo.
     */
    @FormUrlEncoded
    @POST("sendGift_combo")
    Call<SendGiftBean> sendGiftComBo(@Field("roomno") String roomno
            , @Field("username") String username
            , @Field("username_2") String username_2
            , @Field("amount") String amount
            , @Field("hash") String hash
            , @Field("type") String type
            ,@Field("combo")String count
            , @Field("hs2") String hs2);

    /**
     * Sends everything as query parameters on a GET: u, v for the video url, v_type, t for the
     * time, ids, and d for the integer duration.
     */
    @GET("send-video")
    Call<SendVideoResult> sendVideo(@Query("u") String u,
                                    @Query("v") String videoUrl,
                                    @Query("v_type") String videoType,
                                    @Query("t") String time,
                                    @Query("ids") String ids,
                                    @Query("d") int duration,
                                    @Query("hs2") String hs2);

}
