/*
 * Live-room requests over LiveRoomApiService, each sent with the shared App.hs2Token. The methods
 * come in three shapes. Most wrap a blocking Retrofit Call in Observable.create: the request runs
 * on whichever thread subscribes, emits the response body once and completes, or reports an
 * IOException through onError. The Call-returning methods give the caller the unexecuted request
 * to run when and where it chooses. The last three return the service's own Observable directly.
 * The service proxy is the only shared state.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.LiveRoomApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.BeatBean;
import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.GetLiveBean;
import com.zenrafen.live.coco.model.bean.GoWatchBean;
import com.zenrafen.live.coco.model.bean.LiveUidBean;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.LiverBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.LiveRoomBiz;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class ILiveRoomBiz implements LiveRoomBiz {
    /**
     * Created once when the object is built; every request in this class goes through it.
     */
    LiveRoomApiService liveRoomApi = ServiceGenerator.createRxService(LiveRoomApiService.class);

    @Override
    public Observable<CommonBean> getLiveInfo(final String voucher) {
        // Observable.create defers the work. Nothing below runs until someone subscribes, and
        // every new subscriber runs it again, which sends a fresh request.
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // The Call is built inside call() because a Retrofit Call can be executed only
                // once. App.hs2Token is also read here, at subscription time, so a token set after
                // this Observable was created is still used. "1" is a fixed second argument to
                // queryLive.
                Call<CommonBean> commonBeanCall = liveRoomApi.queryLive(voucher, "1", App.hs2Token);
                CommonBean commonBean = null;
                try {
                    // execute() blocks the subscribing thread, and Android throws
                    // NetworkOnMainThreadException for network work on the main thread, so
                    // subscribers need a background scheduler. For a non-successful HTTP status
                    // Retrofit returns a null body instead of throwing, so the item emitted below
                    // can be null.
                    commonBean = commonBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning after onError keeps the Rx contract: no onNext or onCompleted may
                    // follow an error.
                    return;
                }
                subscriber.onNext(commonBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ResultStatus> stopLive(final String voucher) {
        return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
            @Override
            public void call(Subscriber<? super ResultStatus> subscriber) {
                // Same deferred single-request pattern as getLiveInfo, but only the voucher and
                // token are sent, to requestLive.
                Call<ResultStatus> resultStatusCall = liveRoomApi.requestLive(voucher, App.hs2Token);
                ResultStatus resultStatus = null;
                try {
                    resultStatus = resultStatusCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(resultStatus);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CommonBean> getLiveRoomInfo(final String screenId, final String voucher) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // screenId goes first and voucher second to requestLiveWithFriend; both are
                // Strings, so swapping them at a call site would still compile.
                Call<CommonBean> commonBeanCall = liveRoomApi.requestLiveWithFriend(screenId, voucher, App.hs2Token);
                CommonBean commonBean = null;
                try {
                    commonBean = commonBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(commonBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CommonBean> getLiveSummary(final String voucher) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // Only the voucher is sent, to requestLivePrivate; the result type matches
                // getLiveInfo's CommonBean.
                Call<CommonBean> commonBeanCall = liveRoomApi.requestLivePrivate(voucher, App.hs2Token);
                CommonBean commonBean = null;
                try {
                    commonBean = commonBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(commonBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CommonBean> reportLive(final String voucher, final String check, final String type) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // check and type are passed through unchanged, in that order after the voucher.
                Call<CommonBean> commonBeanCall = liveRoomApi.requestLiveSecret(voucher, check, type, App.hs2Token);
                CommonBean commonBean = null;
                try {
                    commonBean = commonBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(commonBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<GetLiveBean> getLiveDetail(final String liveUid) {
        return Observable.create(new Observable.OnSubscribe<GetLiveBean>() {
            @Override
            public void call(Subscriber<? super GetLiveBean> subscriber) {
                // Uses the same liveRoomApi.getLive endpoint as getLive below. Here the second and
                // third arguments are the fixed strings "0" and "0", whereas getLive sends "1" and
                // the caller's username.
                Call<GetLiveBean> getLiveBeanCall = liveRoomApi.getLive(liveUid, "0", "0", App.hs2Token);
                GetLiveBean getLiveBean = null;
                try {
                    getLiveBean = getLiveBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(getLiveBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<GetLiveBean> getLive(final String liveUid, final String username) {
        return Observable.create(new Observable.OnSubscribe<GetLiveBean>() {
            @Override
            public void call(Subscriber<? super GetLiveBean> subscriber) {
                // Same request as getLiveDetail except for the "1" flag and the caller's username
                // in the second and third positions.
                Call<GetLiveBean> getLiveBeanCall = liveRoomApi.getLive(liveUid, "1", username, App.hs2Token);
                GetLiveBean getLiveBean = null;
                try {
                    getLiveBean = getLiveBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(getLiveBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ChannelBean> getLiveChannel(final String liveUid, final String liveToken) {
        return Observable.create(new Observable.OnSubscribe<ChannelBean>() {
            @Override
            public void call(Subscriber<? super ChannelBean> subscriber) {
                // Both getLiveChannel and getChannelInfo call getChannelKey with their two Strings
                // in declared order. So liveUid/liveToken here occupy the same positions as
                // token/id in getChannelInfo.
                Call<ChannelBean> getLiveBeanCall = liveRoomApi.getChannelKey(liveUid, liveToken, App.hs2Token);
                ChannelBean getLiveBean = null;
                try {
                    getLiveBean = getLiveBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(getLiveBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ChannelBean> getChannelInfo(final String token, final String id) {
        return Observable.create(new Observable.OnSubscribe<ChannelBean>() {
            @Override
            public void call(Subscriber<? super ChannelBean> subscriber) {
                // Identical in behaviour to getLiveChannel: token fills the first getChannelKey
                // slot and id the second.
                Call<ChannelBean> channelBeanCall = liveRoomApi.getChannelKey(token, id, App.hs2Token);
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
    public Observable<GoWatchBean> goWatchLive(final String voucher, final String username) {
        return Observable.create(new Observable.OnSubscribe<GoWatchBean>() {
            public void call(Subscriber<? super GoWatchBean> subscriber) {
                // Same deferred pattern. Without @Override this method still implements
                // OnSubscribe.call, so it runs on subscription like the others.
                Call<GoWatchBean> goWatchBeanCall = liveRoomApi.goWatch(voucher, username, App.hs2Token);
                GoWatchBean goWatchBean = null;
                try {
                    goWatchBean = goWatchBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(goWatchBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<LiverBean> getLiver(final String liveToken, final String username) {
        return Observable.create(new Observable.OnSubscribe<LiverBean>() {
            @Override
            public void call(Subscriber<? super LiverBean> subscriber) {
                // liveToken and username go to getLiver in that order; a failed status yields a
                // null LiverBean item.
                Call<LiverBean> liverBeanCall = liveRoomApi.getLiver(liveToken, username, App.hs2Token);
                LiverBean liverBean = null;
                try {
                    liverBean = liverBeanCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(liverBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<LiveUidBean> getLiveUid(final String text, final String username) {
        return Observable.create(new Observable.OnSubscribe<LiveUidBean>() {
            @Override
            public void call(Subscriber<? super LiveUidBean> subscriber) {
                // text and username are sent to checkLive, and the result is emitted as a
                // LiveUidBean.
                Call<LiveUidBean> resultStatusCall = liveRoomApi.checkLive(text, username, App.hs2Token);
                LiveUidBean resultStatus = null;
                try {
                    resultStatus = resultStatusCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(resultStatus);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<LiveWatchingBean> getWatchingUsers(final String liveToken) {
        return Observable.create(new Observable.OnSubscribe<LiveWatchingBean>() {
            @Override
            public void call(Subscriber<? super LiveWatchingBean> subscriber) {
                // getWatchingUsers and getWatchingCount both emit a LiveWatchingBean but use
                // different endpoints: getWatcher takes only the live token.
                Call<LiveWatchingBean> watchingUsers = liveRoomApi.getWatcher(liveToken, App.hs2Token);
                LiveWatchingBean liveWatchingBean = null;
                try {
                    liveWatchingBean = watchingUsers.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(liveWatchingBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<LiveWatchingBean> getWatchingCount(final String voucher, final String username) {
        return Observable.create(new Observable.OnSubscribe<LiveWatchingBean>() {
            @Override
            public void call(Subscriber<? super LiveWatchingBean> subscriber) {
                // getWatcher2 is keyed by voucher and username rather than a live token.
                Call<LiveWatchingBean> watchingUsers = liveRoomApi.getWatcher2(voucher, username, App.hs2Token);
                LiveWatchingBean liveWatchingBean = null;
                try {
                    liveWatchingBean = watchingUsers.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(liveWatchingBean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returned unexecuted. Nothing reaches the server until the caller runs execute() or
     * enqueue(), and a Call runs only once, so a repeating heartbeat needs a fresh sendHeartbeat
     * call each time.
     */
    @Override
    public Call<BeatBean> sendHeartbeat(String v, String u) {
        return liveRoomApi.beatLive(v, u, App.hs2Token);
    }

    @Override
    public Call<CommonBean> getLiveStatus(String voucher, String screenId, String r) {
        // Returns an unexecuted Call; voucher, screenId and r go to updateLive in that order.
        return liveRoomApi.updateLive(voucher, screenId, r, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> leaveLive(String voucher) {
        // Only the voucher is sent; the caller must execute the returned Call itself.
        return liveRoomApi.updateLiveNoBody(voucher, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> kickViewer(String voucher) {
        return liveRoomApi.removeLive(voucher, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> muteViewer(String voucher, String invite) {
        // invite follows voucher; the Call is left for the caller to run.
        return liveRoomApi.trackLive(voucher, invite, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> joinLive(String voucher, String effective, String mediaUid) {
        // effective and mediaUid follow voucher in this order; the Call is left unexecuted.
        return liveRoomApi.trackWatcherLive(voucher, effective, mediaUid, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> unmuteViewer(String voucher, String invite) {
        return liveRoomApi.leaveWatch(voucher, invite, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> startLive(String invite, String liveUid, String ignite, String bind) {
        // The fifth argument is fixed at "2". Callers supply only invite, liveUid, ignite and
        // bind, which are passed in that order.
        return liveRoomApi.reportAbuse(invite, liveUid, ignite, bind, "2", App.hs2Token);
    }

    @Override
    public Observable<ResultStatus> shareLive(String id, String invite) {
        // The current user's name is read from LocalUserInfo at call time and sent ahead of id and
        // invite; a null user info throws here.
        return liveRoomApi.muteRoom(LocalUserInfo.getUserInfo().getUsername(), id, invite, App.hs2Token);
    }

    @Override
    public Observable<ResultStatus> reportLiveRoom(String name, String id) {
        return liveRoomApi.querySecurityLive(name, id, App.hs2Token);
    }

    @Override
    public Observable<ResponseBody> getLiveStream(String screenId, String voucher, String liveUid, String userId) {
        // Unlike the other endpoints in this class, the token is not last: userId comes after
        // App.hs2Token, matching inviteRoom's parameter order.
        return liveRoomApi.inviteRoom(screenId, voucher, liveUid, App.hs2Token, userId);
    }

}
