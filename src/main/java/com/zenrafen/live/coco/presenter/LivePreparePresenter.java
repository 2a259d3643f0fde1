/*
 * Drives the server requests that open a live room for a user and reports each outcome to a
 * LivePrepareView. Each public request method subscribes to an Observable from the live-room
 * business object on an IO thread and handles the emitted result on the Android main thread.
 * Depending on that result it tells the view to enter a room, shows an error, or queues a retry.
 * Retries go through one single-threaded executor whose runnables sleep three seconds and then
 * call the same request method again, so a failing call repeats until it gets a final status or
 * the shared cancelled flag is set. requestLive is a two-step flow in which a successful first
 * call leads into the private requestLiveRoom, and that call yields the room number.
 */
package com.zenrafen.live.coco.presenter;

import android.text.TextUtils;

import com.zenrafen.live.coco.model.bean.BaseUserBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.GetLiveBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.LiveRoomBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;
import com.zenrafen.live.coco.module.live.view.LivePrepareView;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The owner creates it with the view and user id, and must call cancelRequest or stopRequests when
 * leaving, or failing requests keep being retried in the background.
 */
public class LivePreparePresenter {

    /**
     * A single background thread serves every retry, and each retry holds it for its 3000 ms
     * sleep. Retries queued together therefore run one after another: two pending retries fire
     * about 3 s and 6 s after being queued.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Source of every request Observable, and of the kickViewer call used by cancelRequest.
     */
    LiveRoomBiz liveRoomBiz = new ILiveRoomBiz();
    FollowBiz followBiz = new IFollowBiz();
    /**
     * Receives every outcome; the chains observe on the main thread, so view methods are called
     * there.
     */
    LivePrepareView view;
    /**
     * Sent with every request and fixed for the presenter's lifetime.
     */
    String userId;
    /**
     * Set by cancelRequest or stopRequests and never reset. Once set, this presenter ignores every
     * later result and queues no more retries, so a new presenter is needed to start again.
     */
    boolean cancelled = false;

    public LivePreparePresenter(LivePrepareView view, String userId) {
        this.view = view;
        this.userId = userId;
    }


    /**
     * First step of the two-step flow, sending stopLive with the user id. A status of zero or more
     * moves on to requestLiveRoom and -1 shows the server's timeout message. Any other negative
     * status, such as -2, ends the flow with nothing shown and no retry.
     */
    public void requestLive() {
        liveRoomBiz.stopLive(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResultStatus((ResultStatus) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or server error is retried after 3 s unless cancelled, the
                        // same as a null result.
                        e.printStackTrace();
                        Mlog.logError("申请直播失败：" + e.getMessage());
                        if (!cancelled)
                            executor.execute(new RequestLiveRunnable());
                    }

                    // Checks cancelled first, so a result arriving after cancellation neither
                    // updates the view nor queues a retry.
                    public void handleResultStatus(ResultStatus resultStatus) {
                        if (!cancelled) {
                            if (resultStatus != null) {
                                // Any non-negative status counts as success; for example, 0 and 3
                                // both proceed to the room request.
                                if (resultStatus.getStatus() >= 0) {
                                    Mlog.logError("申请直播完成，现在申请房间");
                                    requestLiveRoom();
                                } else if (resultStatus.getStatus() == -1) {
                                    view.showError(resultStatus.getTimeout_message());
                                }
                            } else {
                                Mlog.logError("申请失败 " + resultStatus);
                                executor.execute(new RequestLiveRunnable());
                            }
                        }
                    }
                });
    }

    /**
     * Asks getLiveRoomInfo for a room using the given token. Status -1 shows the timeout message;
     * otherwise a non-empty room name goes to onRoomCreated with 1002. A non-null result with an
     * empty room and any other status does nothing further.
     */
    public void requestLiveWithFriend(final String token) {
        liveRoomBiz.getLiveRoomInfo(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCommonBean((CommonBean) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Mlog.logError("申请直播失败：" + e.getMessage());
                        // The retry carries the same token, so the repeated call matches the
                        // original.
                        if (!cancelled)
                            executor.execute(new RequestLiveWithFriendRunnable(token));
                    }

                    public void handleCommonBean(CommonBean commonBean) {
                        if (!cancelled) {
                            if (commonBean != null) {
                                // The status is checked before the room, so a -1 status shows the
                                // error even when a room name is present.
                                if (commonBean.getStatus() == -1)
                                    view.showError(commonBean.getTimeout_message());
                                else if (!TextUtils.isEmpty(commonBean.getRoom())) {
                                    Mlog.logError("申请成功，进入房间");
                                    view.onRoomCreated(commonBean.getRoom(), 1002);
                                }
                            } else {
                                Mlog.logError("申请失败，重新申请");
                                executor.execute(new RequestLiveWithFriendRunnable(token));
                            }
                        }
                    }
                });


    }

    /**
     * Same handling as requestLiveWithFriend, but it calls getLiveSummary with only the user id,
     * logs the whole result, and passes 1004 to onRoomCreated.
     */
    public void requestLivePrivate() {
        liveRoomBiz.getLiveSummary(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCommonBean((CommonBean) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Mlog.logError("申请直播失败：" + e.getMessage());
                        if (!cancelled)
                            executor.execute(new RequestLivePrivateRunnable());
                    }

                    public void handleCommonBean(CommonBean commonBean) {
                        if (!cancelled) {
                            if (commonBean != null) {
                                Mlog.logError("requestLivePrivate---------" + commonBean.toString());
                                if (commonBean.getStatus() == -1)
                                    view.showError(commonBean.getTimeout_message());
                                else if (!TextUtils.isEmpty(commonBean.getRoom())) {
                                    Mlog.logError("申请成功，进入房间");
                                    view.onRoomCreated(commonBean.getRoom(), 1004);
                                }
                            } else {
                                Mlog.logError("申请失败，重新申请");
                                executor.execute(new RequestLivePrivateRunnable());
                            }
                        }
                    }
                });
    }

    /**
     * Sends reportLive with rundid and result. Only status 1 counts as success, and the room goes
     * to onRoomCreated with 1006 without an empty check. Every other status, such as 0 or -1,
     * shows the timeout message, so a non-null result is never retried here.
     */
    public void requestLiveWithVerify(final String rundid, String result) {
        liveRoomBiz.reportLive(userId, rundid, result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCommonBean((CommonBean) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Mlog.logError("申请直播失败：" + e.getMessage());
                        // Queued with withResult false, so the retry returns to this method rather
                        // than to requestLiveWithVerifyResult.
                        if (!cancelled)
                            executor.execute(new ReportLiveRunnable(rundid, result, false));
                    }

                    public void handleCommonBean(CommonBean commonBean) {
                        if (!cancelled) {
                            if (commonBean != null) {
                                Mlog.logError("request-security-------" + commonBean.toString());
                                if (commonBean.getStatus() == 1) {
                                    Mlog.logError("申请成功，进入房间 ");
                                    view.onRoomCreated(commonBean.getRoom(), 1006);
                                } else {
                                    view.showError(commonBean.getTimeout_message());
                                }
                            } else {
                                Mlog.logError("申请失败，重新申请");
                                executor.execute(new ReportLiveRunnable(rundid, result, false));
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same request and status rules as requestLiveWithVerify. On success it calls
     * showErrorCode with the room and 1006 instead of onRoomCreated, and its retries carry
     * withResult true so they come back here.
     */
    public void requestLiveWithVerifyResult(final String rundid, String result) {
        liveRoomBiz.reportLive(userId, rundid, result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCommonBean((CommonBean) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Mlog.logError("申请直播失败：" + e.getMessage());
                        if (!cancelled)
                            executor.execute(new ReportLiveRunnable(rundid, result, true));
                    }

                    public void handleCommonBean(CommonBean commonBean) {
                        if (!cancelled) {
                            if (commonBean != null) {
                                Mlog.logError("request-security-------" + commonBean.toString());
                                if (commonBean.getStatus() == 1) {
                                    Mlog.logError("申请成功，进入房间 ");
                                    view.showErrorCode(commonBean.getRoom(), 1006);
                                } else {
                                    view.showError(commonBean.getTimeout_message());
                                }
                            } else {
                                Mlog.logError("申请失败，重新申请");
                                executor.execute(new ReportLiveRunnable(rundid, result, true));
                            }
                        }
                    }
                });
    }

    /**
     * Second step of requestLive, fetching the live detail. Status 1 opens the room with
     * getRoom_no and 1001, and -2 sends the view back. Every other outcome, null included, retries
     * after 3 s, so a status such as 0 keeps polling until it becomes 1 or -2 or the request is
     * cancelled.
     */
    private void requestLiveRoom() {
        liveRoomBiz.getLiveDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLiveBean((GetLiveBean) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are only logged, with no stack trace printed, before the
                        // retry.
                        Mlog.logError("申请房间错误 : " + e.getMessage());
                        if (!cancelled)
                            executor.execute(new GetLiveRunnable());
                    }

                    public void handleLiveBean(GetLiveBean getLiveBean) {
                        if (!cancelled) {
                            if (getLiveBean != null && getLiveBean.getStatus() == 1) {
                                Mlog.logError("申请成功，进入房间");
                                BaseUserBean user = new BaseUserBean();
                                user.setNickname(getLiveBean.getBroadcast().getNickname());
                                user.setIcon(getLiveBean.getBroadcast().getIcon());
                                view.onRoomCreated(getLiveBean.getRoom_no(), 1001);
                            } else if (getLiveBean != null && getLiveBean.getStatus() == -2) {
                                view.back();
                            } else {
                                Mlog.logError("申请失败，重新申请 : " + (getLiveBean == null ? "null" : getLiveBean.getStatus()));
                                executor.execute(new GetLiveRunnable());
                            }
                        }
                    }
                });


    }

    /**
     * Sets the flag before the server call, so any result still in flight is dropped even if
     * kickViewer fails. kickViewer is sent with Retrofit's enqueue; its response is only logged,
     * and a failure is ignored with no retry.
     */
    public void cancelRequest() {
        cancelled = true;
        liveRoomBiz.kickViewer(userId)
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        Mlog.logError("已取消申请");
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                    }
                });

    }

    /**
     * Stops local handling only: it sets the flag without sending anything to the server.
     */
    public void stopRequests() {
        cancelled = true;
    }


    ///////////////////////////////////////////////////////////////////////////
    // runnables
    ///////////////////////////////////////////////////////////////////////////

    class RequestLiveRunnable implements Runnable {
        /**
         * Sleeps 3000 ms on the executor thread and then sends requestLive again; the Observable
         * chain moves the network work to the IO scheduler.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // cancelled is not checked here, so a retry already queued when the presenter is
            // cancelled still sends its request; only its result is ignored.
            requestLive();
        }
    }

    class RequestLiveWithFriendRunnable implements Runnable {

        String token;

        /**
         * target_name is the token given to requestLiveWithFriend, kept so that each retry repeats
         * the same request.
         */
        RequestLiveWithFriendRunnable(String target_name) {
            this.token = target_name;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            requestLiveWithFriend(token);
        }
    }

    /**
     * Delayed retry for requestLivePrivate, using the same 3000 ms sleep before resending.
     */
    class RequestLivePrivateRunnable implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            requestLivePrivate();
        }
    }

    class ReportLiveRunnable implements Runnable {

        String rundid;
        String result;
        boolean withResult;

        /**
         * rundid and result are the original report values, sent unchanged on every retry.
         */
        ReportLiveRunnable(String rundid, String result, boolean withResult) {
            this.rundid = rundid;
            this.result = result;
            this.withResult = withResult;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Resends the same report to the method that queued the retry.
            if (withResult)
                requestLiveWithVerifyResult(rundid, result);
            else
                requestLiveWithVerify(rundid, result);
        }
    }

    /**
     * Delayed retry for the second step only: it fetches the live detail again without repeating
     * the stopLive call from requestLive.
     */
    class GetLiveRunnable implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            requestLiveRoom();
        }
    }
}
