package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.BeatBean;
import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.GetLiveBean;
import com.zenrafen.live.coco.model.bean.GoWatchBean;
import com.zenrafen.live.coco.model.bean.LiveUidBean;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.LiverBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * description: 直播间api请求
 */
public interface LiveRoomApiService {
    /**
     * <p> 接口: 直播间观众列表
     *
     * @param no       直播uuid
     * @param hs2      hs2
     */
    @GET("list-watch")
    Call<LiveWatchingBean> getWatcher(@Query("no") String no, @Query("hs2") String hs2);



    /**
     * <p> 接口: 直播间观众列表
     *
     * @param patron_id    用戶ID
     * @param no       直播uuid
     * @param hs2      hs2
     */
    @GET("list-watch2")
    Call<LiveWatchingBean> getWatcher2(@Query("username") String patron_id, @Query("no") String no, @Query("hs2") String hs2);

    /**
     * <p> 接口: 直播间用户收到推送的发现新直播间通知，点击 获取直播流的地址和聊天服务器
     *
     * @param no         直播uuid
     * @param patron_id      用戶ID
     * @param hs2        hs2
     */
    @GET("go-watch")
    Call<GoWatchBean> goWatch(@Query("no") String no, @Query("username") String patron_id, @Query("hs2") String hs2);


    /**
     * <p> 接口: 直播间主播开或关私密直播
     *
     * @param no         直播uuid
     * @param liver_id   主播ID
     * @param aid        aid
     * @param hs2        hs2
     */
    @GET("update-live")
    Call<CommonBean> updateLive(@Query("no") String no, @Query("username") String liver_id, @Query("aid") String aid, @Query("hs2") String hs2);

    /**
     * Hits the same update-live endpoint as updateLive but sends only two query parameters. The
     * value passed as status goes out under the key "no", and username and aid are not sent at
     * all. The reply parses as ResultStatus, not CommonBean, so the two methods cannot share a
     * result handler. A null status drops the "no" parameter entirely, because Retrofit omits null
     * query values. Nothing is sent until execute or enqueue. A Call runs only once, so clone it
     * to repeat the request.
     */
    @GET("update-live")
    Call<ResultStatus> updateLiveNoBody(@Query("no") String status, @Query("hs2") String hs2);


    /**
     * <p> 接口: 直播间心跳保存连接
     *
     * @param no         直播uuid
     * @param patron_id  用戶ID
     * @param hs2        hs2
     */
    @GET("beat-live")
    Call<BeatBean> beatLive(@Query("no") String no, @Query("username") String patron_id, @Query("hs2") String hs2);

    /**
     * <p> 接口: 获取直播间主播信息
     *
     * @param no         直播uuid
     * @param patron_id  用戶ID
     * @param hs2        hs2
     */
    @GET("show-live")
    Call<LiverBean> getLiver(@Query("no") String no, @Query("username") String patron_id, @Query("hs2") String hs2);


    /**
     * <p> 访问权限
     *
     * @param liver_id   主播ID
     * @param status     状态
     * @param hs2        hs2
     */
    @GET("query-live")
    Call<CommonBean> queryLive(@Query("username") String liver_id, @Query("type") String status, @Query("hs2") String hs2);

    /**
     * <p> 接口: 查询主播授予的私密直播权限
     *
     * @param patron_id    用戶ID
     * @param liver_id      主播ID
     * @param hs2        hs2
     */
    @GET("query-security-live")
    Observable<ResultStatus> querySecurityLive(@Query("username") String patron_id, @Query("room") String liver_id, @Query("hs2") String hs2);

    /**
     * <p> 接口: request-live
     *
     * @param liver_id   主播ID
     * @param hs2        hs2
     */
    @GET("request-live")
    Call<ResultStatus> requestLive(@Query("username") String liver_id, @Query("hs2") String hs2);

    /**
     * <p> 私密直播,要求: 付费/请求
     *
     * @param patron_id    用戶ID
     * @param hs2        hs2
     */
    @GET("request-private")
    Call<CommonBean> requestLivePrivate(@Query("u1") String patron_id, @Query("hs2") String hs2);

    /**
     * <p> 保密直播,要求: 付费/请求
     *
     * @param patron_id    用戶ID
     * @param liver_id      主播ID
     * @param status       状态
     * @param hs2        hs2
     */
    @GET("request-security")
    Call<CommonBean> requestLiveSecret(@Query("u1") String patron_id, @Query("ids") String liver_id, @Query("t") String status, @Query("hs2") String hs2);

    /**
     * <p> 微宝贝,要求: 付费
     *
     * @param patron_id    用戶ID
     * @param liver_id      主播ID
     * @param hs2        hs2
     */
    @GET("request-ondemand")
    Call<CommonBean> requestLiveWithFriend(@Query("u1") String patron_id,@Query("u2") String liver_id, @Query("hs2") String hs2);

    /**
     * <p> 接口: agora 獲取agora videocall 密匙
     *
     * @param room         聊天的uuid
     * @param patron_id    用戶ID
     * @param hs2        hs2
     */
    @GET("agora/get-channel-key")
    Call<ChannelBean> getChannelKey(@Query("uid") String patron_id, @Query("c") String room, @Query("hs2") String hs2);

    /**
     * <p> 接口: agora 獲取agora audiocall 密匙
     *
     * @param room         聊天的uuid
     * @param patron_id    用戶ID
     * @param hs2        hs2
     */
    @GET("agora/get-channel-key2")
    Call<ChannelBean> getChannelKey2(@Query("uid") String patron_id, @Query("c") String room,@Query("priviledge") String priviledge, @Query("hs2") String hs2);

    /**
     * <p> 接口: 直播间点击主播收到推送的发现新直播间通知，点击 获取直播流的地址和聊天服务器
     *
     * @param mode         申请开始的模式   0 1 2 3
     * @param patron_id    用戶ID
     * @param hs2        hs2
     */
    @GET("get-live")
    Call<GetLiveBean> getLive(@Query("username") String patron_id, @Query("mode") String mode, @Query("no") String room, @Query("hs2") String hs2);
    /**
     * <p> 接口: 从直播间出来
     *
     * @param no       直播uuid
     * @param patron_id    用戶ID
     * @param hs2      hs2
     */
    @GET("update-watch")
    Call<ResultStatus> leaveWatch(@Query("username") String patron_id, @Query("no") String no, @Query("hs2") String hs2);

    /**
     * <p> 接口: 检查直播
     *
     * @param no         直播uuid
     * @param patron_id  用戶ID
     * @param hs2        hs2
     */
    @GET("check-live")
    Call<LiveUidBean> checkLive(@Query("no") String no, @Query("username") String patron_id, @Query("hs2") String hs2);

    /**
     * <p> 接口: 上报违规
     */
    @FormUrlEncoded
    @POST("reportAbuse_live")
    Call<ResultStatus> reportAbuse(@Field("username") String username, @Field("username2") String username2,
                                   @Field("roomNo") String roomNo, @Field("reason") String reason,
                                   @Field("type") String type, @Field("hs2") String hs2);

    /**
     * <p> 接口: 移除直播
     *
     * @param patron_id  用戶ID
     * @param hs2        hs2
     */
    @GET("remove-live")
    Call<ResultStatus> removeLive(@Query("username") String patron_id, @Query("hs2") String hs2);

    /**
     * <p> invite-room
     *
     * @param f
     * @param r
     * @param hs2      hs2
     */
    @GET("invite-room")
    Observable<ResponseBody> inviteRoom(@Query("u") String u ,@Query("f") String f, @Query("r") String r, @Query("hs2") String hs2,
                                        @Query("m") String m);

    /**
     * <p> mute-room
     *
     * @param r
     * @param hs2      hs2
     */
    @GET("mute-room")
    Observable<ResultStatus> muteRoom(@Query("u") String u , @Query("r") String r, @Query("m") String m, @Query("hs2") String hs2);

    /**
     * <p> 接口: track-room 监测通话是否正常
     *
     * @param username      room
     * @param hs2      hs2
     */
    @GET("track-room")
    Call<ResultStatus> trackLive(@Query("username") String username, @Query("no") String no, @Query("hs2") String hs2);


    /**
     * <p> 接口: track-room 监测通话是否保持，观众专用
     *
     * @param hs2      hs2
     */
    @GET("track-room")
    Call<ResultStatus> trackWatcherLive(@Query("username") String username, @Query("no") String no, @Query("leave") String leave, @Query("hs2") String hs2);

}
