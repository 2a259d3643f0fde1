/*
 * Runs the requests behind a live-streaming room screen. Each request goes through a LiveRoomBiz,
 * and its result comes back on the Android main thread to a LiveView or is posted as an EventBus
 * event. The room number and user id are shared state that almost every request reads when it is
 * made. When most calls fail or return nothing, they are retried: a Runnable is queued on a
 * single-thread executor, sleeps a few seconds, and then calls the same method again, so queued
 * retries run one after another. The inherited destroyed flag is checked by most callbacks and
 * retry paths, and the leave and close methods set it and shut the executor down. A viewer usually
 * gets from fetchRoomNo or querySecurityLive to goWatch, which loads the host info and then the
 * channel key.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.model.bean.BeatBean;
import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetLiveBean;
import com.zenrafen.live.coco.model.bean.GoWatchBean;
import com.zenrafen.live.coco.model.bean.LiveUidBean;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.LiverBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.LiveRoomBiz;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;
import com.zenrafen.live.coco.module.live.view.LiveView;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.utils.Mlog;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomPresenter extends CommonPresenter {
    /**
     * View that receives results. Most callbacks reach it only while destroyed is false, but
     * sendRoomRequest and querySecurityLive call it without that check.
     */
    LiveView liveView;
    /**
     * Current user id sent with most requests. Several methods take a parameter also named uid
     * that hides this field (getChannelKey, getNewToken, checkLiveWatch, updateUid, submitStatus),
     * so inside them a bare uid means the parameter.
     */
    String uid;
    /**
     * Single thread shared by all delayed retries. Each retry sleeps on this thread before
     * re-issuing its request, so a wait in one retry delays any retry queued behind it.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set by the constructor and replaced by fetchRoomNo and by goWatch from the server reply.
     * Each room request reads it when the request is made, so calls after a replacement target the
     * new room.
     */
    String roomNo;
    /**
     * Read and set only by closeRoom's failure callback to limit its retry.
     */
    boolean closeRetried = false;
    LiveRoomBiz liveRoomBiz;

    /**
     * Builds its own ILiveRoomBiz and sends no requests; callers start the flow by calling the
     * request methods.
     */
    public LiveRoomPresenter(LiveView liveView, String uid, String room) {
        liveRoomBiz =  new ILiveRoomBiz();
        this.liveView = liveView;
        this.uid = uid;
        this.roomNo = room;
    }

    /**
     * Requests channel info for the given uid and the current room, and on success passes the
     * recording value with roomNo to liveView.showNotice. An error or a null item queues
     * GetChannelKeyRunnable with the same uid, which waits three seconds and calls this again.
     * This repeats until a non-null item arrives or the presenter is destroyed. goWatch calls it
     * with "0".
     */
    public void getChannelKey(final String uid){
        Subscription subscri = liveRoomBiz.getChannelInfo(uid,roomNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("获取频道密钥错误："+e.getMessage());
                        if(!destroyed)
                            runOnExecutor(new GetChannelKeyRunnable(uid));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The observable is typed Object, so this cast is the only point where the
                        // reply's type is checked.
                        handleChannel((ChannelBean)o);
                    }

                    public void handleChannel(ChannelBean body){
                        Mlog.logError("uid="+uid+"-----channel:"+body);
                        if(!destroyed){
                            if(body != null)
                                liveView.showNotice(body.getRecording(),roomNo);
                            else{
                                Mlog.logError("获取频道密钥失败，重新获取");
                                runOnExecutor(new GetChannelKeyRunnable(uid));
                            }

                        }
                    }
                });
        // Kept in the inherited subscriptions collection, like the other Rx requests here.
        subscriptions.add(subscri);
    }

    /**
     * Sends the same channel-info request as getChannelKey but hands the recording value to the
     * listener instead of the view. It has no retry: an error is only logged. onBackpressureBuffer
     * queues items the subscriber cannot take yet instead of failing.
     */
    public void getNewToken(final String uid, final getNewTokenListner listner){
        Subscription subscr = liveRoomBiz.getChannelInfo(uid,roomNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("获取频道密钥错误："+e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleChannel((ChannelBean)o);
                    }

                    public void handleChannel(ChannelBean body){
                        Mlog.logError("uid="+uid+"-----getNewToken:"+body.toString());
                        // The listener is optional; when it is null the token is dropped after
                        // logging.
                        if(!destroyed && listner != null)
                            listner.onTokenReceived(body.getRecording());
                    }
                });
        subscriptions.add(subscr);
    }

    /**
     * Loads host info for the room and shows it, then calls checkFollow once for each talker
     * username that is not empty. A room with two talkers therefore triggers two follow checks per
     * successful load. Errors and null replies retry after three seconds through GetLiverRunnable.
     */
    public void loadLiver(){
        Subscription subscri = liveRoomBiz.getLiver(roomNo,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("获取主播资料出错 : "+e.getMessage());
                        if(!destroyed)
                            runOnExecutor(new GetLiverRunnable());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLiver((LiverBean)o);
                    }

                    public void handleLiver(LiverBean body){
                        if(!destroyed){
                            if(body != null){
                                Mlog.logError(body.toString());
                                liveView.showLiverInfo(body);
                                String talker_username1 = body.getRoom().getTalker_username1();
                                String talker_username2  = body.getRoom().getTalker_username2();
                                // TextUtils.isEmpty is true for both null and "", so a room with
                                // only talker 1 set makes exactly one checkFollow call.
                                if(!TextUtils.isEmpty(talker_username1))
                                    checkFollow(talker_username1);
                                if(!TextUtils.isEmpty(talker_username2))
                                    checkFollow(talker_username2);
                            } else
                                runOnExecutor(new GetLiverRunnable());
                        }
                    }
                });
        subscriptions.add(subscri);
    }

    /**
     * Fetches the room's uid list and tests two ids against it. If the viewer and the host are
     * both present, it posts CheckLiveSuccess with hostUid and the list's two uids. If the viewer
     * is present but the host is not, it only logs. If the viewer is absent, it refreshes the
     * watcher list whatever the host status. Errors and null replies retry after three seconds
     * with the same pair.
     */
    public void checkLive(final long hostUid, final long viewerUid){
        Subscription subscri = liveRoomBiz.getLiveUid(roomNo,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("检测主播状态错误："+e.getMessage());
                        if(!destroyed)
                            runOnExecutor(new CheckLiveRunnable(hostUid,viewerUid));

                    }

                    @Override
                    public void onNext(Object o) {
                        handleLiveUid((LiveUidBean)o);
                    }

                    public void handleLiveUid(LiveUidBean body){
                        if(!destroyed){
                            if(body != null){
                                Mlog.logError("uids:" + body.toString());
                                // The two else branches bind by nesting: the first one belongs to
                                // the host check, the second to this viewer check.
                                if(body.isContains(viewerUid))
                                    if (body.isContains(hostUid))
                                        EventBus.getDefault().post(new EventType.CheckLiveSuccess(hostUid, body.getLongUid1(), body.getLongUid2()));
                                    else {
                                        Mlog.logError("对方不是主播，不操作");
                                    }
                                else{
                                    Mlog.logError("检测到不是主播，退出房间");
                                    liveView.refreshWatchers();
                                }
                            } else
                                runOnExecutor(new CheckLiveRunnable(hostUid,viewerUid));
                        }
                    }
                });
        subscriptions.add(subscri);
    }

    /**
     * Single-id variant of checkLive. The request sends the String field this.uid, while the long
     * parameter uid is what gets tested against the list. If that id is present, it posts
     * CheckLiveSuccess with it; if not, it only logs and, unlike checkLive, does not refresh.
     * Errors and null replies retry through CheckLiveWatchRunnable.
     */
    public void checkLiveWatch(final long uid){
        Subscription subscri = liveRoomBiz.getLiveUid(roomNo,this.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Mlog.logError("检测主播状态错误："+e.getMessage());
                        if(!destroyed)
                            runOnExecutor(new CheckLiveWatchRunnable(uid));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLiveUid((LiveUidBean)o);
                    }

                    public void handleLiveUid(LiveUidBean body){
                        if(!destroyed){
                            if(body != null){
                                Mlog.logError(body.toString()+"----------uid="+uid);
                                if(body.isContains(uid)){
                                    Mlog.logError("检测到是主播，传递CheckLiveSuccess");
                                    EventBus.getDefault().post(new EventType.CheckLiveSuccess(uid,body.getLongUid1(),body.getLongUid2()));
                                } else{
                                    Mlog.logError("检测到不是主播，不操作");
                                }
                            } else
                                runOnExecutor(new CheckLiveWatchRunnable(uid));
                        }
                    }
                });
        subscriptions.add(subscri);
    }

    /**
     * Starts three things without waiting for any of them: the updateUid request, a watcher reload
     * of type 1 with on-air users shown, and startHeartbeat. startHeartbeat starts a new thread on
     * every call, so each changeUid adds another loop that runs until destroyed.
     */
    public void changeUid(String uid){
        updateUid(uid);
        loadWatchers(1,true);
        startHeartbeat();

    }

    /**
     * Reloads host info and the type-1 watcher list with on-air users shown; the two requests run
     * in parallel.
     */
    public void refreshRoom(){
        loadLiver();
        loadWatchers(1,true);
    }

    /**
     * Applies to go live in the room. Status 1 shows the end-live control and status -2 refreshes
     * the watcher list. Any other status, a null reply, or an error queues GetNewLive, which waits
     * five seconds and calls this again. For example, a status 0 reply reapplies every five
     * seconds until a 1 or -2 arrives or the presenter is destroyed.
     */
    public void applyLive(){
        Subscription subscri = liveRoomBiz.getLive(uid,roomNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("申请出错 : "+e.getMessage());
                        if(!destroyed)
                            runOnExecutor(new GetNewLive());
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((GetLiveBean)response);
                    }

                    // Like the other handlers here, it does nothing once destroyed is set, so a
                    // late reply after leaving neither updates the view nor reapplies.
                    public void handleResult(GetLiveBean bean){
                        if (!destroyed) {
                            if (bean != null) {
                                if (bean.getStatus() == 1) {
                                    Mlog.logError("申请成功");
                                    liveView.showEndLive();
                                } else if(bean.getStatus() == -2){
                                    liveView.refreshWatchers();
                                }else {
                                    Mlog.logError("重新申请 "+bean.getStatus());
                                    runOnExecutor(new GetNewLive());
                                }
                            }else{
                                Mlog.logError("重新申请");
                                runOnExecutor(new GetNewLive());
                            }
                        }
                    }
                });
        subscriptions.add(subscri);

    }

    /**
     * Looks up the room for toUid. A non-null reply with a status other than -1 replaces roomNo
     * with its number and calls goWatch. A null reply or status -1 posts the viewer_limit toast
     * and refreshes the watcher list. Errors retry after three seconds with the same toUid.
     */
    public void fetchRoomNo(final String toUid){
        Subscription subscri = liveRoomBiz.getLiveInfo(toUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!destroyed)
                            runOnExecutor(new Runnable() {
                                @Override
                                public void run() {
                                    sleepQuietly(3000);
                                    fetchRoomNo(toUid);
                                }
                            });
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRoomNo((CommonBean)o);
                    }

                    public void handleRoomNo(CommonBean body){
                        if(!destroyed){
                            if(body != null && body.getStatus() != -1){
                                roomNo = body.getNo();
                                goWatch();
                            } else{
                                EventBus.getDefault().post(new EventType.ToastMsg(R.string.viewer_limit));
                                liveView.refreshWatchers();
                            }
                        }
                    }
                });
        subscriptions.add(subscri);
    }

    /**
     * Joins the current roomNo as a viewer. loadLiver is called right after the subscribe call and
     * reads roomNo at that moment, so the host-info request uses the room number from before the
     * join reply can replace it. On reply, roomNo takes the server's room number, a sticky
     * MuteStatus is posted so subscribers that register later still receive it, and the channel
     * key is requested. An error skips the mute event but still requests the channel key.
     */
    public void goWatch(){
        Subscription subscri = liveRoomBiz.goWatchLive(roomNo,uid)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!destroyed)
                            getChannelKey("0");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleGoWatch((GoWatchBean)o);
                    }

                    public void handleGoWatch(GoWatchBean bean){
                        if(!destroyed){
                            roomNo = bean.getRoom_no();
                            Mlog.logError("goWatch:"+bean.toString());
                            // postSticky keeps this event as the last one of its type on the bus,
                            // unlike the plain post calls elsewhere here.
                            EventBus.getDefault().postSticky(new EventType.MuteStatus(bean.getMute(),false,true,bean.getType()));
                            getChannelKey("0");
                        }
                    }
                });
        loadLiver();
        subscriptions.add(subscri);
    }


    /**
     * Fetches the room's watchers and passes them to showWatchers with watchType. When showOnair
     * is true and the reply has an onair block, showUserMessage is first called for each talker
     * slot that has1 or has2 reports. Retries after errors go through GetWatchersRunnable, which
     * always passes showOnair as false, so a retried load never shows the on-air messages. A null
     * reply is ignored and not retried.
     */
    public void loadWatchers(final int watchType, final boolean showOnair) {
        Subscription subscri = liveRoomBiz.getWatchingUsers(roomNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!destroyed)
                            runOnExecutor(new GetWatchersRunnable(watchType));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleWatchers((LiveWatchingBean)o);
                    }

                    public void handleWatchers(LiveWatchingBean models){
                        if(!destroyed && models != null){
                            LiveWatchingBean.OnairBean onairBean = models.getOnair();
                            if(onairBean != null && showOnair){
                                if(onairBean.has1())
                                    liveView.showUserMessage(onairBean.getTalker_username1(),String.valueOf(onairBean.getTalker_1()));
                                if (onairBean.has2())
                                    liveView.showUserMessage(onairBean.getTalker_username2(),String.valueOf(onairBean.getTalker_2()));
                            }
                            liveView.showWatchers(models.getWatchers(),watchType);
                        }
                    }
                });
        subscriptions.add(subscri);

    }

    /**
     * Enqueues the start-live request through Retrofit. Success and failure both only refresh the
     * watcher list; neither reads the ResultStatus nor checks destroyed.
     */
    public void sendRoomRequest(String cancel, String liveId){
        liveRoomBiz.startLive(uid,cancel,roomNo,liveId)
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        liveView.refreshWatchers();
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                        liveView.refreshWatchers();
                    }
                });
    }

    /**
     * Asks for the live status of the room, passing both the field uid and the new uid. A non-null
     * body posts MuteStatus and ChangeMuteButtonStatus with its mute value and reloads host info.
     * Retrofit gives a null body for non-2xx replies, so such replies retry after three seconds
     * with the same new uid, just as transport failures do.
     */
    public void updateUid(final String uid){
        liveRoomBiz.getLiveStatus(roomNo,this.uid,uid)
                .enqueue(new Callback<CommonBean>() {
                    @Override
                    public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                        if(!destroyed){
                            final CommonBean body = response.body();
                            if(body != null){
                                Mlog.logError("updateLive:"+body.toString());
                                EventBus.getDefault().post(new EventType.MuteStatus(body.getMute(),true,true));
                                EventBus.getDefault().post(new EventType.ChangeMuteButtonStatus(body.getMute(),true));
                                loadLiver();
                            }else{
                                Mlog.logError("uid更新失败,重试");
                                runOnExecutor(new UpdateUidRunnable(uid));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonBean> call, Throwable t) {
                        Mlog.logError("uid更新错误,重试");
                        if(!destroyed)
                            runOnExecutor(new UpdateUidRunnable(uid));
                    }
                });
    }

    // Sends a heartbeat every five seconds until the presenter is destroyed
    public void startHeartbeat() {
        // Runs on its own thread rather than the executor, so shutting the executor down does not
        // stop it; only the destroyed flag ends the loop. Each pass enqueues a request without
        // waiting for it, so if the server takes more than five seconds, replies from different
        // passes can overlap.
        new Thread() {
            @Override
            public void run() {
                while (!destroyed) {
                    liveRoomBiz.sendHeartbeat(roomNo, uid).enqueue(new Callback<BeatBean>() {
                        @Override
                        public void onResponse(Call<BeatBean> call, Response<BeatBean> response) {
                            if (!destroyed) {
                                if (response.body() != null) {
                                    // Shows the diamonds count from the reply for the field uid; a
                                    // null body is skipped.
                                    liveView.showCount(uid,response.body().getDiamonds());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BeatBean> call, Throwable t) {

                        }
                    });
                    sleepQuietly(5000);
                }
            }
        }.start();
    }

    /**
     * Sets destroyed before shutting the executor down, so callbacks that arrive later see the
     * flag and never try to queue a retry. Then it sends muteViewer. The reply is only logged,
     * with the same message for success and failure.
     */
    public void leaveAsLiver(){
        destroyed = true;
        executor.shutdown();
        liveRoomBiz.muteViewer(uid,roomNo)
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        Mlog.logError("主播退出房间成功");
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                        Mlog.logError("主播退出房间成功");
                    }
                });
    }

    /**
     * Same teardown as leaveAsLiver, then sends joinLive with the flag "1"; a failure is ignored.
     */
    public void leaveAsCoHost() {
        destroyed = true;
        executor.shutdown();
        liveRoomBiz.joinLive(uid, roomNo, "1")
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        Mlog.logError("观众主播退出房间成功");
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                    }
                });
    }

    /**
     * Same teardown as the other leave methods, then sends unmuteViewer; only success is logged.
     */
    public void leaveAsViewer(){
        destroyed = true;
        executor.shutdown();
        liveRoomBiz.unmuteViewer(uid,roomNo)
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        Mlog.logError("观众离开房间成功");
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                    }
                });
    }

    /**
     * Same teardown, then asks the server to close the room. The status is logged only when the
     * reply has a body.
     */
    public void closeRoom(){
        Mlog.logError("没人了，关闭房间");
        destroyed = true;
        executor.shutdown();
        liveRoomBiz.leaveLive(roomNo)
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        if(response.body() != null)
                            Mlog.logError("房间已关闭 state = "+response.body().getStatus());
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                        Mlog.logError("关闭房间失败");
                        // retry closing the room only once
                        if(!closeRetried){
                            // The repeated teardown changes nothing, since destroyed is already
                            // true and a second shutdown call on an executor has no effect.
                            closeRoom();
                            closeRetried = true;
                        }

                    }
                });

    }


    /**
     * Checks follow status between the field uid and targetUid through the inherited
     * checkFollowStatus. It posts FollowStatus with true for any nonzero message value. Errors are
     * ignored and nothing is retried.
     */
    public void checkFollow(final String targetUid){
        checkFollowStatus(uid, targetUid, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleFollow((CheckFollowBean)o);
            }

            public void handleFollow(CheckFollowBean bean){
                if(!destroyed){
                    if(bean != null){
                        int message = bean.getMessage();
                        // For example, a message of 1 posts true and a message of 0 posts false.
                        EventBus.getDefault().post(new EventType.FollowStatus(targetUid,message != 0));
                    }
                }
            }
        });
    }

    /**
     * Reports a share for the given uid and ref, using the inherited applySchedulers transformer
     * instead of explicit schedulers. The reply and any error are discarded.
     */
    public void submitStatus(String uid,String ref){
        Subscription subscri = liveRoomBiz.shareLive(uid,ref)
                .compose(CommonPresenter.applySchedulers())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((ResultStatus)o);
                    }

                    public void handleStatus(ResultStatus status){

                    }
                });
        subscriptions.add(subscri);
    }

    /**
     * Sends a report for the live id and category. retry(3L) resubscribes up to three times after
     * an error before onError, which ignores it. If the user has enough tokens, status 1 calls
     * goWatch and any other status shows viewer_limit and refreshes. If not, a dialog with the
     * server's message offers Cancel or Get Tokens, and both buttons refresh the watcher list.
     */
    public void querySecurityLive(String liveId,String category){
        Subscription subscri = liveRoomBiz.reportLiveRoom(liveId,category)
                .compose(CommonPresenter.applySchedulers())
                .retry(3L)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleSecurity((ResultStatus)o);
                    }

                    public void handleSecurity(final ResultStatus statusr){
                        Mlog.logError("querySecurityLive:"+statusr.toString());
                        // Equal counts pass: with 50 tokens and a minimum of 50, the code goes on
                        // to the status check; with 20 tokens, the dialog is shown.
                        if(LocalUserInfo.getUserInfo().getTokens() >= statusr.getMinToken()){
                            if(statusr.getStatus() == 1)
                                goWatch();
                            else{
                                EventBus.getDefault().post(new EventType.ToastMsg(R.string.viewer_limit));
                                liveView.refreshWatchers();
                            }
                        } else{
                            // The dialog is built on whichever activity App reports as current,
                            // and this handler does not check destroyed first.
                            AlertDialogUtil.showCustomTwoButtonDialog(App.getCurrentActivity(), statusr.getMinMessage(), "Cancel", new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                @Override
                                public void onClick2(CustomDialog dialog) {
                                    liveView.refreshWatchers();
                                }
                            }, "Get Tokens", new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                @Override
                                public void onClick2(CustomDialog dialog) {
                                    // The purchase screen is opened and the watcher list is
                                    // refreshed at once, without waiting for a purchase.
                                    App.getCurrentActivity().startActivity(new Intent(App.getCurrentActivity(),BuyTokenActivity.class));
                                    liveView.refreshWatchers();
                                }
                            });
                        }
                    }


                });
        subscriptions.add(subscri);
    }

    /**
     * Sends the stream invite with the flag "1". The raw reply is read with ResponseBody.string(),
     * which consumes the body, only to log it. Errors are ignored.
     */
    public void inviteRoom(String to){
        Subscription subscri = liveRoomBiz.getLiveStream(uid,to,roomNo,"1")
                .compose(CommonPresenter.applySchedulers())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleInvite((ResponseBody) o);
                    }

                    public void handleInvite(ResponseBody model){
                        try {
                            Mlog.logError("inviteRoom:"+model.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        subscriptions.add(subscri);
    }


    /**
     * Same request as inviteRoom but with the flag "0"; the reply and any error are discarded.
     */
    public void rejectInvite(String to){
        Subscription subscri = liveRoomBiz.getLiveStream(uid,to,roomNo,"0")
                .compose(CommonPresenter.applySchedulers())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleReject((ResponseBody) o);
                    }

                    public void handleReject(ResponseBody model){

                    }
                });
        subscriptions.add(subscri);
    }

    /**
     * Blocks the calling thread. Its callers run only on the executor thread or the heartbeat
     * thread, never on the main thread. An interrupt ends the wait early and is only printed, so
     * the caller goes on with its retry or next beat.
     */
    private void sleepQuietly(long mills) {
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new single-thread executor only when the field is null; otherwise it queues the
     * task on the existing executor.
     */
    private void runOnExecutor(Runnable r) {
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();
        executor.execute(r);
    }

    /**
     * Callback for getNewToken; it receives the recording value from the channel info.
     */
    public interface getNewTokenListner{
        public void onTokenReceived(String token);
    }


    /**
     * Retry for applyLive. It waits five seconds, longer than the three-second wait the other
     * retries use.
     */
    class GetNewLive implements Runnable{

        @Override
        public void run() {
            sleepQuietly(5000);
            applyLive();
        }
    }

    /**
     * Keeps the new uid passed to updateUid, not the field, so the retry sends the same pair
     * again.
     */
    class UpdateUidRunnable implements Runnable{
        String uid;

        UpdateUidRunnable(String uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            sleepQuietly(3000);
            updateUid(uid);
        }
    }

    /**
     * Retries the watcher load with the original watchType but always with showOnair false.
     */
    class GetWatchersRunnable implements Runnable{
        int watchType;

        public GetWatchersRunnable(int watchType) {
            this.watchType = watchType;
        }

        @Override
        public void run() {
            sleepQuietly(3000);
            loadWatchers(watchType,false);
        }
    }

    /**
     * Retry for loadLiver after three seconds; loadLiver reads the current roomNo when it runs.
     */
    class GetLiverRunnable implements Runnable {
        @Override
        public void run() {
            sleepQuietly(3000);
            loadLiver();
        }
    }

    /**
     * Keeps the long id being tested, so the retry checks the same id against a fresh list.
     */
    class CheckLiveWatchRunnable implements Runnable{
        long uid;

        CheckLiveWatchRunnable(long uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            sleepQuietly(3000);
            checkLiveWatch(uid);
        }
    }

    /**
     * Keeps both ids so the retried checkLive applies the same host and viewer test.
     */
    class CheckLiveRunnable implements Runnable {
        long hostUid;
        long viewerUid;
        CheckLiveRunnable(long hostUid, long viewerUid) {
            this.hostUid = hostUid;
            this.viewerUid = viewerUid;
        }
        @Override
        public void run() {
            sleepQuietly(3000);
            checkLive(hostUid, viewerUid);
        }
    }

    /**
     * Keeps the uid passed to getChannelKey, for example "0" from goWatch, for the three-second
     * retry.
     */
    class GetChannelKeyRunnable implements Runnable {
        String uid;

        GetChannelKeyRunnable(String uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            sleepQuietly(3000);
            getChannelKey(uid);
        }
    }

}
