/*
 * Fetches the live-watch list as a raw JSONObject. A single lazy Observable runs the request
 * synchronously when subscribed. An IOException goes to onError; otherwise the body, possibly null
 * for a non-2xx response, is emitted and the stream completes.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.api.WatchApiService;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.biz.WatchBiz;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IWatchBiz implements WatchBiz {

    WatchApiService watchApi;

    public IWatchBiz() {
        // Built with createJsonService rather than the createRxService used by the other biz
        // classes here, matching the JSONObject response type.
        watchApi = ServiceGenerator.createJsonService(WatchApiService.class);
    }

    @Override
    public Observable<JSONObject> getWatchInfo(final String userId, final String token) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                // Each subscription issues a new request, and hs2Token is read at that moment.
                Call<JSONObject> call = watchApi.getLiveList(userId, token, App.hs2Token);
                JSONObject bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

}
