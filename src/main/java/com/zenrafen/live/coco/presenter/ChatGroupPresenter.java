/*
 * Fetches the chat channel for a live room and shows it in the chat group view. joinChannel turns
 * a null ChannelBean into an error and resubscribes to getLiveChannel three seconds after each
 * error. The first channel is then delivered on the main thread. The subscription is added to the
 * inherited subscriptions.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Context;

import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.biz.LiveRoomBiz;
import com.zenrafen.live.coco.model.biz.impl.ChatGroupView;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatGroupPresenter extends CommonPresenter {
    ChatGroupView view;
    LiveRoomBiz liveRoomBiz = new ILiveRoomBiz();

    public ChatGroupPresenter(Context context, ChatGroupView view) {
        super(context);
        this.view = view;
    }

    public void joinChannel(String userId, String liveId) {
        subscriptions.add(liveRoomBiz.getLiveChannel(userId, liveId)
                .flatMap(new Func1() {  //如果channel为null就抛出异常并延时3秒重试
                    @Override
                    public Object call(Object o) {
                        return toObservable((ChannelBean) o);
                    }

                    public Observable<ChannelBean> toObservable(ChannelBean channelBean) {
                        if (channelBean == null) {
                            // A null result becomes an error here so that the retryWhen step below
                            // treats it like a network failure.
                            return Observable.error(new NullPointerException("ChannelBean为空"));
                        } else {
                            return Observable.just(channelBean);
                        }
                    }
                })
                .retryWhen(new Func1() {  //如果抛出异常就3秒重试
                    @Override
                    public Object call(Object o) {
                        return retryAfterDelay((Observable<? extends Throwable>) o);
                    }

                    public Observable<?> retryAfterDelay(Observable<? extends Throwable> observable) {
                        // Each error is re-emitted after 3 s and each emission triggers a new
                        // subscription to getLiveChannel, so the retries have no attempt limit and
                        // such errors do not reach onError below.
                        return observable.delay(3L, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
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
                        handleChannel((ChannelBean) o);
                    }

                    public void handleChannel(ChannelBean channelBean) {
                        // Only the recording and channel values are passed on; the flatMap step
                        // above ensures channelBean is not null here.
                        view.showChatGroup(channelBean.getRecording(), channelBean.getChannel());
                    }
                }));
    }
}
