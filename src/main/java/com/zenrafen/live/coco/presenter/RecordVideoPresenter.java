/*
 * Requests video and story data through videoBiz and reports the outcome to a RefreshView. Each
 * request comes from videoBiz as an Observable, runs on the RxJava io scheduler and is observed on
 * the Android main thread, so handlers that touch the view run on the UI thread. Load results
 * reach the view through showList, where null stands for failure. hideVideo and removeVideo do
 * nothing with the response.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.StoryResultBean;
import com.zenrafen.live.coco.model.biz.VideoBiz;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordVideoPresenter {
    private String userId;
    private VideoBiz videoBiz;
    private RefreshView refreshView;

    /**
     * Checked by the load handlers before they touch the view; while it is true, results are
     * dropped, but onError still calls showList(null) because it does not test the flag.
     */
    private boolean cancelled = false;

    public RecordVideoPresenter(RefreshView refreshView, String userId) {
        videoBiz = new IVideoBiz();
        this.refreshView = refreshView;
        this.userId = userId;
    }

    /**
     * refreshView stays null here; of the methods below, only loadVideosWithRefresh, hideVideo and
     * removeVideo never read the field.
     */
    public RecordVideoPresenter(String userId) {
        this.videoBiz = new IVideoBiz();
        this.userId = userId;
    }

    /**
     * Passes the viewer's userId with showUser, source and the start/limit window to uploadVideo.
     * The result only decides what the view gets: status 1 gives a new empty list, and any other
     * status or an error gives null; nothing from the bean itself is shown.
     */
    public void loadVideos(String showUser, String source, int start, int limit) {
        Observable<CommonBean> observable = videoBiz.uploadVideo(userId, showUser, source, start, limit);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshView.showList(null);
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        handleResult(commonBean);
                    }

                    public void handleResult(CommonBean result) {
                        if (!cancelled) {
                            if (result.getStatus() == 1) {
                                refreshView.showList(new ArrayList<>());
                            } else {
                                refreshView.showList(null);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadVideos, but results go to the refreshView parameter, which shadows the
     * field. retry(3L) resubscribes after an error up to three times, so onError runs only when
     * four subscriptions in a row fail; three failures followed by a success still reach
     * handleResult.
     */
    public void loadVideosWithRefresh(String showUser, String source, int start, int limit, final RefreshView<CommonBean> refreshView) {

        Observable<CommonBean> observable = videoBiz.uploadVideo(userId, showUser, source, start, limit);

        observable.retry(3L).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshView.showList(null);
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        handleResult(commonBean);
                    }

                    public void handleResult(CommonBean result) {
                        if (!cancelled) {
                            if (result.getStatus() == 1) {
                                refreshView.showList(new ArrayList<>());
                            } else {
                                refreshView.showList(null);
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the video loads, status 1 passes the bean's own list to showList; any other status or
     * an error passes null. The whole bean is logged through toString before the cancelled check.
     */
    public void loadStory() {
        Observable<StoryResultBean> storyResultBeanObservable = videoBiz.getStory(userId);
        storyResultBeanObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoryResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshView.showList(null);
                    }

                    @Override
                    public void onNext(StoryResultBean result) {
                        handleStory(result);
                    }

                    public void handleStory(StoryResultBean result) {
                        Mlog.logError("StoryResultBean:" + result.toString());
                        if (!cancelled) {
                            if (result.getStatus() == 1) {
                                refreshView.showList(result.getList());
                            } else {
                                refreshView.showList(null);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the id through videoBiz.likeVideo; the response goes to an empty handler, so the view
     * is not updated either way, and errors are only printed.
     */
    public void hideVideo(String default_id) {
        Observable<CommonBean> ob = videoBiz.likeVideo(userId, default_id);
        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CommonBean videoBean) {
                        handleResult(videoBean);
                    }

                    public void handleResult(CommonBean result) {
                    }
                });
    }

    /**
     * Calls deleteVideo for the id and only logs each callback; nothing is reported to the view.
     */
    public void removeVideo(String default_id) {
        videoBiz.deleteVideo(userId, default_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                        Mlog.logError("removeVideo-------onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("removeVideo-------onError=" + e.getMessage());
                    }

                    @Override
                    public void onNext(CommonBean result) {
                        handleResult(result);
                        Mlog.logError("removeVideo-------onNext");
                    }

                    public void handleResult(CommonBean result) {

                    }
                });

    }


}
