/*
 * Runs a repeating "call everyone" match loop against the server until a room is shown, the server
 * refuses or the caller stops it. startMatching sets matching and calls requestMatch, and a status
 * of 1 schedules fetchRoom. fetchRoom either shows the room, first downloads its recording through
 * cacheRecording when recording_flag is 2, or cancels and re-requests the match. Waits and retries
 * go through a single-thread executor whose tasks sleep and then call requestMatch or fetchRoom,
 * so delayed steps run one at a time. The volatile matching and cancelled flags are read at each
 * step and end the loop.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.api.FileLoadApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.CallEveryoneBiz;
import com.zenrafen.live.coco.model.biz.impl.ICallEveryoneBiz;
import com.zenrafen.live.coco.module.everyone.view.CallEveryoneView;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallEveryonePresenter {
    CallEveryoneView view;
    /**
     * Runs only the delayed retry steps; each queued Runnable holds this one thread while it
     * sleeps, so later steps wait behind it.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * matching is cleared by stopMatching, by a -1 match status and when a room is shown;
     * cancelled is set only by cancel and never reset, so a cancelled presenter cannot match
     * again.
     */
    volatile boolean matching = false;
    volatile boolean cancelled = false;
    String userId;
    String matchType;
    FileLoadApiService fileApi;
    CallEveryoneBiz biz;

    public CallEveryonePresenter(CallEveryoneView view, String userId, String matchType) {
        this.view = view;
        this.biz = new ICallEveryoneBiz();
        this.fileApi = ServiceGenerator.createRxService(FileLoadApiService.class);
        this.userId = userId;
        this.matchType = matchType;
    }

    public void cancel() {
        this.cancelled = true;
        // shutdownNow interrupts a sleeping task; pause swallows the interrupt, so the task goes
        // on to call requestMatch or fetchRoom, which return at once because cancelled is already
        // true.
        executor.shutdownNow();
    }

    /**
     * 是否正在匹配中
     */
    public boolean isMatching() {
        return matching;
    }

    /**
     * 开始匹配
     */
    public void startMatching() {
        // The flag must be set before requestMatch, which returns without sending a request while
        // matching is false.
        view.hideProgress();
        matching = true;
        requestMatch();
    }

    /**
     * 申请匹配
     */
    private void requestMatch() {
        if (cancelled || !matching) {
            return;
        }
        Mlog.logError("申请匹配");
        biz.sendCallEveryone(userId, matchType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        if (cancelled || !matching) {
                            return;
                        }
                        executor.execute(new RequestRoomRunnable());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((ResultStatus) o);
                    }

                    public void handleStatus(ResultStatus resultStatus) {
                        if (cancelled) {
                            return;
                        }
                        if (resultStatus != null) {
                            // Status 1 waits 3 s and then polls for a room; -1 ends matching and
                            // shows the server message; any other status, or a null result,
                            // retries the request after 5 s.
                            if (resultStatus.getStatus() == 1) {
                                Mlog.logError("开始匹配");
                                executor.execute(new GetRoomRunnable());
                            } else if (resultStatus.getStatus() == -1) {
                                Mlog.logError("code<" + resultStatus.getStatus() + ">,结果<" + resultStatus.getMessage() + ">");
                                view.showMessage(resultStatus.getMessage());
                                matching = false;
                            } else {
                                executor.execute(new RequestRoomRunnable());
                            }
                        } else {
                            executor.execute(new RequestRoomRunnable());
                        }
                    }
                });
    }

    class RequestRoomRunnable implements Runnable {
        @Override
        public void run() {
            // Sleeps on the executor thread and then calls requestMatch from it; the request
            // itself still subscribes on the IO scheduler.
            pause(5000L);
            requestMatch();
        }
    }

    class GetRoomRunnable implements Runnable {
        @Override
        public void run() {
            pause(3000L);
            fetchRoom();
        }
    }

    /**
     * Cancels the current match on the server and then starts a new match request whatever the
     * cancel result says; if the cancel call fails, the request is retried after 5 s instead.
     */
    private void rerequestRoom() {
        biz.cancelCallEveryone(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        if (cancelled || !matching) {
                            return;
                        }
                        executor.execute(new RequestRoomRunnable());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRerequest((ResultStatus) o);
                    }

                    public void handleRerequest(ResultStatus status) {
                        Mlog.logError("重新请求room");
                        requestMatch();
                    }
                });
    }

    /**
     * 获取房间
     */
    public void fetchRoom() {
        if (cancelled || !matching) {
            return;
        }
        biz.fetchCallRoom(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (cancelled || !matching) {
                            return;
                        }
                        executor.execute(new GetRoomRunnable());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRoom((GetRoomBean) o);
                    }

                    public void handleRoom(GetRoomBean roomBean) {
                        // Only cancelled is checked before the status switch; matching is checked
                        // only on the poll-again branch.
                        if (cancelled) {
                            return;
                        }
                        // Example outcomes: status 1 with recording_flag 2 downloads the recording
                        // first; status 1 with any other flag shows the room at once; -10 cancels
                        // and re-requests; any other status polls again after 3 s.
                        if (roomBean.getStatus() == 1) {
                            if (roomBean.getRecording_flag() == 2) {
                                Mlog.logError("匹配成功，进入缓存");
                                cacheRecording(roomBean);
                            } else {
                                Mlog.logError("匹配成功，进入频道");
                                matching = false;
                                view.showRoom(roomBean);
                            }
                        } else if (roomBean.getStatus() == -10) {
                            Mlog.logError("匹配错误，重新请求");
                            rerequestRoom();
                        } else {
                            Mlog.logError("匹配失败，重新匹配" + "  " + roomBean.getStatus());
                            if (cancelled || !matching) {
                                return;
                            }
                            executor.execute(new GetRoomRunnable());
                        }
                    }
                });
    }

    /**
     * 终止匹配
     */
    public void stopMatching() {
        // Clears matching at once so pending steps stop at their flag checks, then tells the
        // server to cancel; the result is only logged.
        matching = false;
        biz.cancelCallEveryone(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleCancel((ResultStatus) o);
                    }

                    public void handleCancel(ResultStatus status) {
                        Mlog.logError("已取消匹配");
                    }
                });
    }

    /**
     * 缓存语音
     */
    public void cacheRecording(final GetRoomBean roomBean) {
        if (cancelled) {
            return;
        }
        // Retrofit delivers these callbacks on the Android main thread; a failed download, an
        // unsuccessful response or a null file name from saveResponseToCache all lead to
        // rerequestRoom.
        fileApi.downloadFile(roomBean.getRecording_url()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String fileName = Utils.saveResponseToCache(response.body());
                    if (fileName == null) {
                        Mlog.logError("缓存失败");
                        rerequestRoom();
                        return;
                    }
                    // The cached file name is stored on the bean, so the view receives it along
                    // with the room in showRoom.
                    roomBean.fileName = fileName;
                    Mlog.logError("已缓存");
                    // If cancel ran during the download, the room is not shown even though the
                    // file name was already set.
                    if (cancelled) {
                        return;
                    }
                    matching = false;
                    view.showRoom(roomBean);
                } else {
                    Mlog.logError("缓存失败");
                    rerequestRoom();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Mlog.logError("缓存失败");
                rerequestRoom();
            }
        });
    }

    private void pause(long delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
