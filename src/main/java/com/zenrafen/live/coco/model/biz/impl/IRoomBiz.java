/*
 * Room-level requests over RoomApiService, each sent with the shared App.hs2Token. The methods
 * that wrap a blocking Retrofit Call in Observable.create build and execute the Call on the
 * subscribing thread, emit the response body once and complete. createRoom and updateRoom instead
 * return the unexecuted Call for the caller to run. answerDiscover and getRoomLog return the
 * service's own Observable. The service proxy is the only state, so the calls need no fixed order.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.RoomApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.DiscoverAnswer;
import com.zenrafen.live.coco.model.bean.RequestRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.RoomBiz;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IRoomBiz implements RoomBiz {
    /**
     * Created once per instance and shared by every request below.
     */
    RoomApiService roomApi = ServiceGenerator.createRxService(RoomApiService.class);

    @Override
    public Observable<DiscoverAnswer> answerDiscover(String answer, String category, String reason) {
        // answer, category and reason are passed unchanged; no request is deferred or wrapped
        // here.
        return roomApi.discovery_answer(answer, category, reason, App.hs2Token);
    }

    @Override
    public Observable<RequestRoomBean> requestRoom(final String userId, final String friendId) {
        return Observable.create(new Observable.OnSubscribe<RequestRoomBean>() {
            @Override
            public void call(Subscriber<? super RequestRoomBean> subscriber) {
                // The Call is created inside call() so each subscription gets a fresh one, since a
                // Retrofit Call executes only once. "2" and "1" are fixed third and fourth
                // arguments after userId and friendId.
                Call<RequestRoomBean> requestRoomBeanCall = roomApi.requestFriend(userId, friendId, "2", "1", App.hs2Token);
                RequestRoomBean requestRoomBean = null;
                try {
                    // execute() blocks the subscribing thread, so on Android subscribers need a
                    // background scheduler. A non-successful HTTP status gives a null body, which
                    // is then emitted as the item.
                    requestRoomBean = requestRoomBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here keeps onNext and onCompleted from following onError.
                    return;
                }
                subscriber.onNext(requestRoomBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ChannelBean> getRoomChannel(final String token, final String id, final String invite) {
        return Observable.create(new Observable.OnSubscribe<ChannelBean>() {
            @Override
            public void call(Subscriber<? super ChannelBean> subscriber) {
                // invite is the third argument to getChannelKey2, after token and id.
                Call<ChannelBean> channelBeanCall = roomApi.getChannelKey2(token, id, invite, App.hs2Token);
                ChannelBean channelBean = null;
                try {
                    channelBean = channelBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(channelBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ResultStatus> kickFromRoom(final String token, final String id) {
        return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
            @Override
            public void call(Subscriber<? super ResultStatus> subscriber) {
                // kickFromRoom and muteRoom share the updateRoom endpoint. Only the third argument
                // differs: "2" here and "3" in muteRoom, with the first two taken from the caller.
                Call<ResultStatus> resultStatusCall = roomApi.updateRoom(token, id, "2", App.hs2Token);
                ResultStatus status = null;
                try {
                    status = resultStatusCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ResultStatus> enterRoom(final String check) {
        return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
            @Override
            public void call(Subscriber<? super ResultStatus> subscriber) {
                // check is the only value from the caller sent to checkRoom.
                Call<ResultStatus> statusCall = roomApi.checkRoom(check, App.hs2Token);
                ResultStatus status = null;
                try {
                    status = statusCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ResultStatus> leaveRoom(final String newToSeen) {
        return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
            @Override
            public void call(Subscriber<? super ResultStatus> subscriber) {
                // newToSeen is the only value from the caller sent to updateRoomDate.
                Call<ResultStatus> resultStatusCall = roomApi.updateRoomDate(newToSeen, App.hs2Token);
                ResultStatus status = null;
                try {
                    status = resultStatusCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ResultStatus> muteRoom(final String voucher, final String liveUid) {
        return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
            @Override
            public void call(Subscriber<? super ResultStatus> subscriber) {
                // voucher and liveUid fill the slots that take token and id in kickFromRoom.
                Call<ResultStatus> resultStatusCall = roomApi.updateRoom(voucher, liveUid, "3", App.hs2Token);
                ResultStatus status = null;
                try {
                    status = resultStatusCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Call<ResultStatus> createRoom(String voucher, String liveUid, String r, String upload, String r4, String color) {
        // Returned unexecuted, so the caller must run execute() or enqueue() once. The six caller
        // values go through in declared order, with "0" fixed as the seventh argument before the
        // token.
        return roomApi.uploadScreenshot(voucher, liveUid, r, upload, r4, color, "0", App.hs2Token);
    }

    @Override
    public Call<ResultStatus> updateRoom(String r, String sanction, String newToSeen) {
        // Also returned unexecuted; r, sanction and newToSeen pass through in that order.
        return roomApi.reportAbuse(r, sanction, newToSeen, App.hs2Token);
    }

    @Override
    public Observable<ResponseBody> getRoomLog(String screenId, String token) {
        // screenId comes first and token second, ahead of App.hs2Token.
        return roomApi.updateAgoraID(screenId, token, App.hs2Token);
    }
}
