/*
 * Runs one room session for a user: it gets a room number, fetches the channel key for it, watches
 * the room's status and handles follows, leaving, blocking and payments. enterRoom or
 * requestDiscoverAnswer write the room number into the shared room bean, post InitChatRoom on the
 * EventBus and call fetchChannelKey, whose result goes to the view; refreshRoomStatus then starts
 * a poll of that room number. Failed calls are retried by posting a Runnable to a single-thread
 * executor that sleeps 3 seconds and calls the method again. The destroyed flag stops these loops,
 * and the active flag stops the poll. Every Rx chain here reports on the Android main thread.
 */
package com.zenrafen.live.coco.presenter;

import android.content.DialogInterface;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.ConsumeCallBean;
import com.zenrafen.live.coco.model.bean.DiscoverAnswer;
import com.zenrafen.live.coco.model.bean.DiscoverPayBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.RequestRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.ConsumeBiz;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IConsumeBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.module.everyone.view.RoomView;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomPresenter extends CommonPresenter {

    RoomView roomView;
    /**
     * Sent with every getRoomChannel call; holds null until setChannelKey is called.
     */
    String channelKey;

    /**
     * Shared room bean: the entry paths write its room number, later requests read it back through
     * getRoom_no, and its name is used for following and blocking.
     */
    GetRoomBean room;
    String userId;

    ConsumeBiz consumeBiz;
    FollowBiz followBiz5;

    /**
     * Cleared by release; pollRoomStatus and CheckRoomRunnable test it, so the status poll stops
     * while the other retry loops go on.
     */
    boolean active = true;
    /**
     * Set once closeRoom has retried after an error and never cleared, so at most one such retry
     * happens for the life of the presenter.
     */
    boolean closeRetried = false;
    /**
     * Set by payDiscover and cleared only through setPaying; it is volatile, so a read on any
     * thread sees the last write.
     */
    volatile boolean paying = false;

    /**
     * Runs every retry Runnable on one thread. Since each task sleeps 3 seconds before its call,
     * queued retries run one after another, each after its own 3-second wait.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    public RoomPresenter(RoomView roomView, GetRoomBean room, String userId) {
        this.roomView = roomView;
        this.consumeBiz = new IConsumeBiz();
        this.followBiz5 = new IFollowBiz();
        this.room = room;
        this.userId = userId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    /**
     * Sends the gift record fields through downloadConsumeRecord; the body goes to an empty
     * handler and errors are dropped, so the caller learns nothing of the outcome.
     */
    public void sendGiftMessage(String userid, String otherUserid, String amount, String sign, String code) {
        Observable<ResponseBody> logObservable = consumeBiz.downloadConsumeRecord(userid, otherUserid, amount, sign, code);

        logObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    private void handleResponse(ResponseBody body) {

                    }
                });
    }


    /**
     * Asks roomBiz for a room with friend. Status 1 stores the returned room, posts InitChatRoom
     * and fetches the channel key with roomNo "0". A null bean, any other status or an error
     * retries after 3 seconds. Each step checks destroyed, so closeRoom ends the loop at the next
     * callback or retry.
     */
    public void enterRoom(String friend) {
        if (!destroyed) {
            roomBiz.requestRoom(userId, friend).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RequestRoomBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (!destroyed) {
                                executor.execute(new RequestFriend(friend));
                            }
                        }

                        @Override
                        public void onNext(RequestRoomBean requestRoomBean) {
                            handleRequest(requestRoomBean);
                        }

                        public void handleRequest(RequestRoomBean request) {
                            if (!destroyed) {
                                if (request != null && request.getStatus() == 1) {
                                    room.setRoom_no(request.getRoom());
                                    EventBus.getDefault().post(new EventType.InitChatRoom(request.getRoom()));
                                    fetchChannelKey("0");
                                } else {
                                    executor.execute(new RequestFriend(friend));
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Network errors and empty answers retry every 3 seconds until destroyed is set. A refusal from
     * the server instead shows its message in a dialog, and confirming the dialog reports 1002 to
     * the view.
     */
    public void requestDiscoverAnswer(String discoverId) {
        roomBiz.answerDiscover(userId, discoverId, "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverAnswer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!destroyed) {
                            executor.execute(new DiscoverAnswerRunnable(discoverId));
                        }
                    }

                    @Override
                    public void onNext(DiscoverAnswer discoverAnswer) {
                        handleAnswer(discoverAnswer);
                    }

                    public void handleAnswer(DiscoverAnswer discoverAnswer) {
                        Mlog.logError("discoverAnswer------" + discoverAnswer);
                        if (discoverAnswer == null) {
                            if (!destroyed) {
                                executor.execute(new DiscoverAnswerRunnable(discoverId));
                            }
                        } else if (discoverAnswer.getStatus() == 1) {
                            // Same success path as enterRoom: the answer's room becomes the room
                            // number, InitChatRoom is posted and the channel key is fetched with
                            // "0".
                            room.setRoom_no(discoverAnswer.getRoom());
                            EventBus.getDefault().post(new EventType.InitChatRoom(discoverAnswer.getRoom()));
                            fetchChannelKey("0");
                        } else {
                            AlertDialogUtil.showAlertWithCallback(App.getCurrentActivity(), discoverAnswer.getMsg(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    roomView.showStatusCode(1002);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Retry task for enterRoom. It runs on the executor thread, waits 3 seconds and then calls
     * enterRoom again, which moves the new request back onto the io and main schedulers.
     */
    class RequestFriend implements Runnable {

        String friend;

        RequestFriend(String friend) {
            this.friend = friend;
        }

        @Override
        public void run() {
            waitBeforeRetry();
            enterRoom(friend);
        }
    }

    /**
     * Retry task that repeats requestDiscoverAnswer with the same id after the 3-second wait.
     */
    class DiscoverAnswerRunnable implements Runnable {

        String discoverId;

        DiscoverAnswerRunnable(String discoverId) {
            this.discoverId = discoverId;
        }

        @Override
        public void run() {
            waitBeforeRetry();
            requestDiscoverAnswer(discoverId);
        }
    }


    /**
     * An error or a null bean retries with the same roomNo. A non-null bean passes its recording
     * value (the channel key) to the view's showNotice.
     */
    public void fetchChannelKey(String roomNo) {
        if (!destroyed) {
            // Passes the caller's roomNo, the room number stored in room and the current
            // channelKey; both entry paths pass "0" as roomNo.
            roomBiz.getRoomChannel(roomNo, room.getRoom_no(), channelKey).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChannelBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (!destroyed) {
                                executor.execute(new GetChannelKeyRunnable(roomNo));
                            }
                        }

                        @Override
                        public void onNext(ChannelBean channelBean) {
                            handleChannel(channelBean);
                        }

                        protected void handleChannel(ChannelBean channelBean) {
                            if (!destroyed) {
                                if (channelBean != null) {
                                    roomView.showNotice(channelBean.getRecording());
                                } else {
                                    executor.execute(new GetChannelKeyRunnable(roomNo));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Retry task that repeats fetchChannelKey with the same roomNo after 3 seconds.
     */
    class GetChannelKeyRunnable implements Runnable {

        String roomNo;

        GetChannelKeyRunnable(String roomNo) {
            this.roomNo = roomNo;
        }

        @Override
        public void run() {
            waitBeforeRetry();
            fetchChannelKey(roomNo);
        }
    }

    /**
     * Sends kickFromRoom for the current room number and user, then starts the status poll once
     * any result arrives while not destroyed. An error is dropped, and in that case the poll never
     * starts.
     */
    public void refreshRoomStatus() {

        roomBiz.kickFromRoom(room.getRoom_no(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultStatus resultStatus) {
                        handleStatus(resultStatus);
                    }

                    protected void handleStatus(ResultStatus result) {
                        if (!destroyed) {
                            pollRoomStatus();
                        }
                    }
                });

    }


    /**
     * Checks the room's status through roomBiz.enterRoom and loops. Statuses 3, 4 and 5 report
     * 1000 to the view and end the loop; any other status schedules another check 3 seconds later.
     * For example, status 2 requeues the check, and a following status 4 shows 1000. A null
     * result, a cleared active flag or destroyed ends the loop without telling the view; an error
     * retries while not destroyed.
     */
    private void pollRoomStatus() {

        roomBiz.enterRoom(room.getRoom_no())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("检测房间状态错误，重新检查");
                        if (!destroyed) {
                            executor.execute(new CheckRoomRunnable());
                        }
                    }

                    @Override
                    public void onNext(ResultStatus resultStatus) {
                        handleStatus(resultStatus);

                    }

                    protected void handleStatus(ResultStatus result) {
                        if (!destroyed) {
                            if (result != null) {
                                int status = result.getStatus();
                                Mlog.logError("检查房间状态为<" + status + ">");
                                if (active) {
                                    switch (status) {
                                        case 3:
                                        case 4:
                                        case 5:
                                            Mlog.logError("关闭房间");
                                            roomView.showStatusCode(1000);
                                            break;
                                        default:
                                            executor.execute(new CheckRoomRunnable());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Tests active after the wait rather than before, so a release during the 3 seconds stops the
     * poll without one more request.
     */
    class CheckRoomRunnable implements Runnable {

        @Override
        public void run() {
            waitBeforeRetry();
            if (active) {
                pollRoomStatus();
            }
        }
    }

    /**
     * Blocks the executor thread for 3000 ms; an interrupt is printed and the retry then runs at
     * once.
     */
    private void waitBeforeRetry() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears active, which stops the status poll, then checks the follow state and calls
     * updateChatStartTime. destroyed stays false, so the follow check can still retry; only
     * closeRoom sets that flag.
     */
    public void release() {
        active = false;
        checkFollowStatus();
        updateChatStartTime();
    }

    public void checkFollowStatus() {
        // Uses the inherited checkFollowStatus with the user and the room's name. A nonzero
        // message value counts as followed: 0 posts FollowStatus(name, false) and 2 posts true. A
        // null bean or an error retries after 3 seconds while not destroyed.
        checkFollowStatus(userId, room.getName(), new Subscriber<CheckFollowBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (!destroyed) {
                    executor.execute(new CheckFollowRunnable());
                }
            }

            @Override
            public void onNext(CheckFollowBean checkFollowBean) {
                handleFollow(checkFollowBean);
            }

            public void handleFollow(CheckFollowBean followBean) {
                if (!destroyed) {
                    if (followBean != null) {
                        int type = followBean.getMessage();
                        boolean followed = type != 0;
                        EventBus.getDefault().post(new EventType.FollowStatus(room.getName(), followed));
                    } else {
                        executor.execute(new CheckFollowRunnable());
                    }
                }
            }
        });
    }

    class CheckFollowRunnable implements Runnable {

        @Override
        public void run() {
            waitBeforeRetry();
            checkFollowStatus();
        }
    }

    /**
     * Sends roomBiz.leaveRoom for the current room number; any result is only logged and errors
     * are dropped.
     */
    public void updateChatStartTime() {

        roomBiz.leaveRoom(room.getRoom_no()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultStatus resultStatus) {
                        handleStatus(resultStatus);
                    }

                    protected void handleStatus(ResultStatus result) {
                        Mlog.logError("对话开始时间已更新");
                    }
                });
    }

    /**
     * Sets destroyed before sending muteRoom, so every retry loop guarded by the flag stops at its
     * next check. An error calls closeRoom again at once, with no 3-second wait, but only the
     * first time; a second error is dropped.
     */
    public void closeRoom() {
        destroyed = true;
        roomBiz.muteRoom(room.getRoom_no(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!closeRetried) {
                            Mlog.logError("关闭房间错误,重试一次");
                            closeRetried = true;
                            closeRoom();
                        }
                    }

                    @Override
                    public void onNext(ResultStatus resultStatus) {
                        handleStatus(resultStatus);

                    }

                    protected void handleStatus(ResultStatus result) {
                        Mlog.logError("已确认离开");
                    }
                });
    }

    /**
     * Uses a Retrofit Call rather than an Observable. Retrofit calls onResponse for any HTTP
     * reply, whatever its status code, and that path stores the block entry for this user and room
     * name in blockListDao. A failed call skips the insert. Both paths report 1000 to the view.
     */
    public void blockUser(String toUserId) {
        roomBiz.updateRoom(room.getName(), room.getRoom_no(), toUserId).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                blockListDao.insert(new BlockListGreen(null, userId, room.getName()));
                roomView.showStatusCode(1000);
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                roomView.showStatusCode(1000);
            }
        });
    }

    /**
     * Confirms consumption for the current room. On a result while not destroyed, it logs the
     * message and refreshes the user's tokens through refreshTokens; an error retries after 3
     * seconds.
     */
    public void consumeMessage() {
        consumeBiz.confirmConsume(userId, room.getRoom_no())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        executor.execute(new ConsumeRunnable());
                    }

                    @Override
                    public void onNext(ResultStatus resultStatus) {
                        handleStatus(resultStatus);
                    }

                    public void handleStatus(ResultStatus result) {
                        if (!destroyed) {
                            Mlog.logError("consume message : " + result.getMessage());
                            refreshTokens(userId);
                        }
                    }
                });
    }

    class ConsumeRunnable implements Runnable {

        @Override
        public void run() {
            waitBeforeRetry();
            consumeMessage();
        }
    }


    /**
     * Passes fromUserId, this presenter's userId and toUserId. success 1 stores the returned
     * tokens in the local user info and sends page action "41"; any other value posts CloseRoom on
     * the EventBus. Errors are dropped.
     */
    public void handleConsumeCallback(String fromUserId, String toUserId) {
        consumeBiz.requestConsumeCall(fromUserId, userId, toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConsumeCallBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ConsumeCallBean consumeCallback) {
                        handleCallback(consumeCallback);
                    }

                    protected void handleCallback(ConsumeCallBean consumeCallback) {
                        int success = consumeCallback.getSuccess();
                        if (success == 1) {
                            UserLoginBean userInfo = LocalUserInfo.getUserInfo();
                            userInfo.setTokens(consumeCallback.getTokens());
                            LocalUserInfo.saveUserInfo(userInfo);
                            App.sendPageAction("41");
                        } else {
                            EventBus.getDefault().post(new EventType.CloseRoom());
                        }
                    }
                });
    }



    public boolean isPaying() {
        return paying;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * Marks paying before the request and leaves it set afterwards. success 1 passes the whole
     * bean to showPayResult; any other value reports that value with the bean's message, and an
     * error reports 1001 with the exception text. onBackpressureBuffer buffers items the
     * subscriber has not yet requested instead of failing.
     */
    public void payDiscover(String friend, String callId) {
        paying = true;

        consumeBiz.getDiscoverPay(friend, userId, callId).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        roomView.showErrorMessage(1001, e.getMessage());
                    }

                    @Override
                    public void onNext(DiscoverPayBean discoverPayBean) {
                        handlePay(discoverPayBean);
                    }

                    protected void handlePay(DiscoverPayBean payBean) {
                        if (payBean.getSuccess() == 1) {
                            roomView.showPayResult(payBean);
                        } else {
                            roomView.showErrorMessage(payBean.getSuccess(), payBean.getMessage());
                        }
                    }
                });

    }

    /**
     * The userId parameter shadows the field, so the log is sent for the id passed in. Scheduling
     * comes from the inherited applySchedulers, and the response body is ignored.
     */
    public void reportStatus(String userId, String reason){
        Observable<ResponseBody> reportObservable = roomBiz.getRoomLog(userId, reason);

        reportObservable.compose(applySchedulers())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    protected void handleResponse(ResponseBody body) {

                    }
                });
    }


    /**
     * Loads the user summary for the given id. While not destroyed, the result is marked with
     * notSelf when that id differs from this presenter's userId, then passed to showCommonResult.
     */
    public void refreshTokens(final String userId) {
        userInfoBiz.getUserSummary(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("刷新tokens失败");
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        handleTokens(commonBean);
                    }

                    public void handleTokens(CommonBean result) {
                        if (!destroyed) {
                            if (!RoomPresenter.this.userId.equals(userId)) {
                                result.notSelf();
                            }
                            roomView.showCommonResult(result);
                        }
                    }
                });
    }

}
