/*
 * Wraps the remote video endpoints: uploading, listing, liking and removing videos, with
 * App.hs2Token attached to each request. Every method returns a lazy Observable built with
 * Observable.create. Each subscription makes a new Retrofit Call, executes it synchronously on the
 * subscribing thread, and emits the body followed by onCompleted. uploadVideo and deleteVideo
 * report IOException through onError. getStory and likeVideo instead emit null and complete.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.api.VideoApiService;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.StoryResultBean;
import com.zenrafen.live.coco.model.biz.VideoBiz;

import java.io.IOException;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IVideoBiz implements VideoBiz {
    /**
     * Created once in the constructor and shared by every method of this instance.
     */
    VideoApiService videoApi;

    public IVideoBiz() {
        videoApi = ServiceGenerator.createRxService(VideoApiService.class);
    }

    @Override
    public Observable<CommonBean> uploadVideo(final String userId, final String sessionToken,
                                              final String videoUrl, final int duration, final int type) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                CommonBean bean = null;
                Call<CommonBean> call=null;
                // type selects the endpoint: 0 calls saveVideos without a type argument, 1 calls
                // saveVideo with type, and 2 calls saveVideos with type. For example, type=2 sends
                // 2 along with the duration.
                if (type == 0)
                    call = videoApi.saveVideos(userId, sessionToken, videoUrl, duration, App.hs2Token);
                else if (type == 1)
                    call = videoApi.saveVideo(userId, sessionToken, videoUrl, duration, type, App.hs2Token);
                else if (type == 2)
                    call = videoApi.saveVideos(userId, sessionToken, videoUrl, duration, type, App.hs2Token);

                try {
                    // For a non-2xx response body() is null, and that null is emitted as a normal
                    // item.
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

    @Override
    public Observable<StoryResultBean> getStory(final String userId) {
        return Observable.create(new Observable.OnSubscribe<StoryResultBean>() {
            @Override
            public void call(Subscriber<? super StoryResultBean> subscriber) {
                // Only the user id and hs2Token are sent; no session token is needed for this
                // call.
                Call<StoryResultBean> call = videoApi.listVideo(userId, App.hs2Token);
                StoryResultBean bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    // After an IOException the subscriber gets null and onCompleted, so consumers
                    // must handle a null StoryResultBean.
                    e.printStackTrace();
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CommonBean> likeVideo(final String videoId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // Delegates to playVideo with the video id first and the user id second.
                Call<CommonBean> call = videoApi.playVideo(videoId, userId, App.hs2Token);
                CommonBean bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    // As in getStory, a network failure surfaces as a null item, not as an error.
                    e.printStackTrace();
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CommonBean> deleteVideo(final String videoId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // Argument order matches likeVideo: videoId, then userId, then hs2Token.
                Call<CommonBean> call = videoApi.removeVideo(videoId, userId, App.hs2Token);
                CommonBean bean = null;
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
