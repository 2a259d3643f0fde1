/*
 * Loads a group's gift rankings, for the last 24 hours or for all time, straight from a
 * GroupApiservice built by ServiceGenerator. The constructor reads the logged-in username once.
 * Both requests send it with the group id and App.hs2Token, retry on failure, run on io and
 * deliver on the Android main thread. Each Subscription is added to the inherited subscriptions
 * collection. Results reach the BaseView either as onSuccess with the ranking list or as onError
 * with an ErrorBody.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Context;

import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.module.message.bean.GroupGiftRankingBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupGiftersPresenter extends CommonPresenter {

    BaseView view;
    GroupApiservice apiService;
    String username;
    private Context context;

    public GroupGiftersPresenter(Context context, BaseView view) {
        super(context);
        this.context = context;
        apiService = ServiceGenerator.createRxService(GroupApiservice.class);
        this.view = view;
        // The username is captured once, so a later change of logged-in user is not seen here.
        // LocalUserInfo.getUserInfo() must return a user when this presenter is built, or the call
        // on it fails.
        this.username = LocalUserInfo.getUserInfo().getUsername();
    }

    public void loadRank24Hour(String groiupid) {
        subscriptions.add(apiService.getRcGroupRank24(username, groiupid, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupGiftRankingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors use code 0 with the exception message. A server reply
                        // whose success is 0 also gives code 0, but with a null message, so only
                        // the message tells the two apart.
                        view.onError(new ErrorBody(0, e.getMessage()));
                    }

                    @Override
                    public void onNext(GroupGiftRankingBean responseBody) {
                        handleRanking(responseBody);
                    }

                    public void handleRanking(GroupGiftRankingBean responseBody) {
                        // The list reaches the view only when success is 1. Other codes and errors
                        // go to onError.
                        if(responseBody.getSuccess()==1)
                        view.onSuccess(responseBody.getList());
                        else view.onError(new ErrorBody(responseBody.getSuccess(), null));
                    }
                }));
    }

    /**
     * Same flow as loadRank24Hour, using getRcGroupRankAll.
     */
    public void loadRankAll(String groupid) {

        subscriptions.add(apiService.getRcGroupRankAll(username, groupid, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupGiftRankingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(new ErrorBody(0, e.getMessage()));
                    }

                    @Override
                    public void onNext(GroupGiftRankingBean ranking) {
                        handleRanking(ranking);
                    }

                    public void handleRanking(GroupGiftRankingBean ranking) {
                        if(ranking.getSuccess()==1)
                         view.onSuccess(ranking.getList());
                        else view.onError(new ErrorBody(ranking.getSuccess(), null));
                    }
                }));
    }
}
