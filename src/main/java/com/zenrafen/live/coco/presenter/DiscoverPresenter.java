/*
 * Fetches the list of online users from DiscoverApiService and passes it to the DiscoverBiz given
 * at construction.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.api.DiscoverApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.model.bean.OnlineUserBean;
import com.zenrafen.live.coco.model.biz.DiscoverBiz;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscoverPresenter extends CommonPresenter{
    DiscoverBiz discoverBiz;
    DiscoverApiService discoverApi;
    /**
     * Relies on the no-argument parent constructor, so no Context or dialogs are available. In the
     * code shown here, discoverBiz only receives results.
     */
    public DiscoverPresenter(DiscoverBiz discoverBiz){
        this.discoverBiz = discoverBiz;
        discoverApi = ServiceGenerator.createRxService(DiscoverApiService.class);
    }
    /**
     * The list goes to discoverBiz.showOnlineUsers with no destroyed check, and is tracked in
     * subscriptions. On error nothing is called.
     */
    public void loadOnlineUsers(){
        // Because the request is tracked in subscriptions, destroy() cancels it, and that is what
        // keeps the result away after teardown. A call made after destroy() is unsubscribed
        // immediately.
        subscriptions.add(discoverApi.getOnlineUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<OnlineUserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<OnlineUserBean> users) {
                        handleOnlineUsers(users);
                    }
                    void handleOnlineUsers(ArrayList<OnlineUserBean> users){

                        discoverBiz.showOnlineUsers(users);
                    }
                }));
    }

}
