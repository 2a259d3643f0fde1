/*
 * Fetches the live list for a room and user, fills in each live's watcher count from the same JSON
 * response, and hands the result to a WatchView. A failed request or a null response queues a
 * retry on a one-thread executor, which waits three seconds off the main thread and then calls
 * watchLive again. Retries continue until a response arrives or the presenter is marked destroyed.
 * The destroyed flag and the subscriptions set come from CommonPresenter.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.LiveBean;
import com.zenrafen.live.coco.model.bean.LiveListBean;
import com.zenrafen.live.coco.model.biz.WatchBiz;
import com.zenrafen.live.coco.model.biz.impl.IWatchBiz;
import com.zenrafen.live.coco.module.live.view.WatchView;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WatchPresenter extends CommonPresenter {

    WatchBiz watchBiz;
    WatchView view;

    public WatchPresenter(WatchView watchLiveActivity) {
        this.view = watchLiveActivity;
        watchBiz = new IWatchBiz();
    }

    ExecutorService executor = newRetryExecutor();

    /**
     * One worker thread with an unbounded queue runs retries one after another, and
     * allowCoreThreadTimeOut lets that thread end after 60 idle seconds.
     */
    private static ExecutorService newRetryExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public void watchLive(final String probno, final String currentUsername) {
        Subscription subscription = watchBiz.getWatchInfo(probno, currentUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No retry is queued once the presenter is destroyed.
                        if (!destroyed) {
                            executor.execute(new reGetLiveList(probno, currentUsername));
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    public void handleResponse(JSONObject object) {
                        if (!destroyed) {
                            if (object != null) {
                                // The JSON is parsed into LiveListBean, while each room's watcher
                                // count is read from a top-level key equal to that live's room_no;
                                // for example, room_no "r1" reads object["r1"].
                                LiveListBean liveListBean = GsonUtil.fromJson(object.toString(), LiveListBean.class);
                                if (liveListBean != null && liveListBean.getLive() != null) {
                                    for(LiveBean bean:liveListBean.getLive()){
                                        int count =0;
                                        try {
                                            // getInt throws JSONException when the key is missing
                                            // or not numeric, which leaves the count at 0.
                                            count =object.getInt(bean.getRoom_no());
                                        } catch (JSONException e) {
                                            //不做其他处理
                                        }
                                        bean.setWatchNum(count);
                                    }
                                }
                                // A null liveListBean is still passed to the view; only a null
                                // JSON object triggers a retry.
                                view.showLiveList(liveListBean);
                            } else {
                                executor.execute(new reGetLiveList(probno, currentUsername));
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    class reGetLiveList implements Runnable {
        private String roomNo;
        private String username;

        public reGetLiveList(String roomNo, String username) {
            this.roomNo = roomNo;
            this.username = username;
        }

        /**
         * Runs on the executor thread, so the three-second sleep does not block the main thread;
         * watchLive then starts a fresh request and subscription.
         */
        @Override
        public void run() {
            waitBeforeRetry();
            Mlog.logError("-----------------reGetLiveList");
            watchLive(roomNo, username);
        }
    }

    private void waitBeforeRetry() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
