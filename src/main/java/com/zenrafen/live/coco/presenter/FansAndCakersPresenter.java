/*
 * Loads several user and video rankings for one userId and sends each list to the same
 * ChatHistoryView.showHistory. Each loader follows one pattern: a FansAndCakersBiz Observable runs
 * on io and delivers on the main thread. It is added to the inherited subscriptions set so
 * destroy() cancels it, and it shows its result only while destroyed2 is false. Errors never reach
 * the view: the list loaders log the message and the video loaders drop it. Loaders can run at the
 * same time, and the view then gets their lists in whatever order they arrive.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.model.bean.TopVideosBean;
import com.zenrafen.live.coco.model.biz.FansAndCakersBiz;
import com.zenrafen.live.coco.model.biz.impl.IFansAndCakersBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansAndCakersPresenter extends CommonPresenter{
    FansAndCakersBiz fansAndCakersBiz ;
    ChatHistoryView view;
    /**
     * Checked by every result handler in this class before calling the view, in place of the
     * inherited destroyed flag.
     */
    boolean destroyed2 = false;
    /**
     * Replaces the inherited userInfoBiz and followBiz, already created by the parent's field
     * initializers, with new instances. The implicit parent no-argument constructor leaves context
     * null.
     */
    public FansAndCakersPresenter(ChatHistoryView view){
        fansAndCakersBiz = new IFansAndCakersBiz();
        userInfoBiz = new IUserInfoBiz();
        followBiz = new IFollowBiz();
        this.view = view;
    }


    /**
     * 加载粉丝和饼干的用户列表
     * */
    public void loadFans(String userId){
        // The Subscription is kept so it can be added to subscriptions once subscribe returns.
        Subscription subscription = fansAndCakersBiz.getFans(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FansAndCakersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged, so the view gets no call for a failed load.
                        Mlog.logError(e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<FansAndCakersBean> followers) {

                        handleResult(followers);
                    }
                    public void handleResult(ArrayList<FansAndCakersBean> bean){
                        if(!destroyed2){
                            // The list is passed on as received, whether empty or not.
                            view.showHistory(bean);
                        }
                    }
                });
        // Added after subscribe returns; if destroy() already ran, the CompositeSubscription
        // cancels this subscription immediately.
        subscriptions.add(subscription);
    }
    public void loadCakers(String userId){
        // Same flow as loadFans, backed by getCakers.
        Subscription subscription = fansAndCakersBiz.getCakers(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FansAndCakersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<FansAndCakersBean> followers) {

                        handleResult(followers);
                    }
                    public void handleResult(ArrayList<FansAndCakersBean> bean){
                        if(!destroyed2){
                            view.showHistory(bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
    public void loadFansRanking(String userId){
        // Backed by getFansOfDay. It delivers the same list type as loadFans, so the view cannot
        // tell the two apart by type alone.
        Subscription subscription = fansAndCakersBiz.getFansOfDay(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FansAndCakersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<FansAndCakersBean> followers) {

                        handleResult(followers);
                    }
                    public void handleResult(ArrayList<FansAndCakersBean> bean){
                        if(!destroyed2){
                            view.showHistory(bean);
                        }
                    }
                });
        // Each call adds one more subscription, so repeated calls all stay live until they
        // complete or destroy() runs.
        subscriptions.add(subscription);
    }
    public void loadCakersRanking(String userId){
        // Backed by getCakersOfDay, with the same flow as loadFansRanking.
        Subscription subscription = fansAndCakersBiz.getCakersOfDay(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FansAndCakersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<FansAndCakersBean> followers) {

                        handleResult(followers);
                    }
                    public void handleResult(ArrayList<FansAndCakersBean> bean){
                        if(!destroyed2){
                            view.showHistory(bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
    public void loadRecentFans(String userId){
        // Backed by getFansOfWeek; otherwise identical to loadFans.
        Subscription subscription = fansAndCakersBiz.getFansOfWeek(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FansAndCakersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<FansAndCakersBean> followers) {

                        handleResult(followers);
                    }
                    public void handleResult(ArrayList<FansAndCakersBean> bean){
                        if(!destroyed2){
                            view.showHistory(bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 加载用户的视频列表：topupload\popular
     * */
    public void loadTopVideos(String userId){
        // Delivers TopVideosBean lists to the same showHistory method that receives
        // FansAndCakersBean lists.
        Subscription subscription = fansAndCakersBiz.getTopVideos(userId)
                .subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<TopVideosBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors here are dropped without logging, unlike in the list loaders.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<TopVideosBean> topVideosBeen) {
                        handleTopVideos(topVideosBeen);
                    }
                    public void handleTopVideos(ArrayList<TopVideosBean> bean){
                        if(!destroyed2){
                            view.showHistory(bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
    public void loadPopularVideos(String userId){
        // Backed by getTopVideosOfWeek and otherwise identical to loadTopVideos, including the
        // silent error handling.
        Subscription subscription = fansAndCakersBiz.getTopVideosOfWeek(userId)
                .subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<TopVideosBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<TopVideosBean> topVideosBeen) {
                        handleTopVideos(topVideosBeen);
                    }
                    public void handleTopVideos(ArrayList<TopVideosBean> bean){
                        if(!destroyed2){
                            view.showHistory(bean);
                        }
                    }
                });
        // Tracked like the other loaders, so destroy() stops delivery to the view.
        subscriptions.add(subscription);
    }
}
