/*
 * Fills one RefreshRecyclerview with user rows for a secret party screen from four remote sources:
 * current party users, selectable guests, fans and the watchers of a live room. Each load method
 * subscribes to a biz observable on the IO scheduler, gets results on the Android main thread, and
 * adds its Subscription to the shared CompositeSubscription. Fans and watchers are first converted
 * into OnlineUser2Bean rows. The guest and watcher loads also mark rows whose username is in the
 * locally stored selection for the current SecretPartyActivity.entryType, so earlier picks show as
 * selected.
 */
package com.zenrafen.live.coco.presenter;

import android.text.TextUtils;

import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.model.bean.WatchersBean;
import com.zenrafen.live.coco.model.biz.LiveRoomBiz;
import com.zenrafen.live.coco.model.biz.ScretPartyBiz;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;
import com.zenrafen.live.coco.model.biz.impl.IScretPartyBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.live.activity.SecretPartyActivity;
import com.zenrafen.live.coco.module.live.view.RefreshRecyclerview;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScretPartyPresenter {
    ScretPartyBiz secretPartyBiz = new IScretPartyBiz();
    LiveRoomBiz liveRoomBiz = new ILiveRoomBiz();
    UserInfoBiz userInfoBiz = new IUserInfoBiz();
    /**
     * Holds the Subscription of each load call, so a single unsubscribe on it would cancel all
     * pending requests together.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The one list view every callback writes to; those writes happen on the main thread because
     * of observeOn.
     */
    RefreshRecyclerview recyclerView;

    public ScretPartyPresenter(RefreshRecyclerview recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void loadOnlineUsers(String username) {
        // The Subscriber is raw, so onNext receives Object and casts it to the list type the biz
        // observable emits.
        Subscription s = secretPartyBiz.getSecretPartyUsers(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are logged here, and the list is cleared.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        recyclerView.setData(new ArrayList<OnlineUser2Bean>());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUsers((ArrayList<OnlineUser2Bean>) o);
                    }

                    // Replaces the shown rows with the server list as it is, without looking at
                    // the local selection.
                    public void handleUsers(ArrayList<OnlineUser2Bean> list) {
                        recyclerView.setData(list);
                    }
                });
        subscriptions.add(s);
    }

    public void loadSelectableUsers(String username) {
        Subscription s = secretPartyBiz.getSecretPartyGuests(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        recyclerView.setData(new ArrayList<OnlineUser2Bean>());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSelectableUsers((ArrayList<OnlineUser2Bean>) o);
                    }

                    public void handleSelectableUsers(ArrayList<OnlineUser2Bean> list) {
                        // The same list instance is passed to addData before the marking loop and
                        // to setData after it, so the selected flags are set on its elements
                        // between the two calls.
                        recyclerView.addData(list);
                        // Matches stored selections to fetched rows by username equality and sets
                        // selected on both objects, which takes S × N comparisons for S stored and
                        // N fetched users; for example, stored [u2] and fetched [u1, u2] marks the
                        // stored u2 and the second fetched row.
                        for (OnlineUser2Bean ou1 : LocalUserInfo.getSelectedUsers(SecretPartyActivity.entryType)) {
                            for (OnlineUser2Bean ou2 : list) {
                                if (ou1.getUsername().equals(ou2.getUsername())) {
                                    ou1.setSelected(true);
                                    ou2.setSelected(true);
                                }
                            }
                        }
                        recyclerView.setData(list);
                    }
                });
        subscriptions.add(s);
    }

    public void loadFans(String username, String id) {
        Subscription s = userInfoBiz.getFansInfo(username, id)
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toOnlineUsers((ArrayList<FansInfoBean>) o);
                    }

                    // Copies each FansInfoBean field by field: image becomes avatar, sum becomes
                    // to_me, online status is copied, and username and nickname carry over; an
                    // empty input still emits one empty list.
                    public Observable<List<OnlineUser2Bean>> toOnlineUsers(ArrayList<FansInfoBean> list) {
                        List<OnlineUser2Bean> list2 = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            OnlineUser2Bean bean = new OnlineUser2Bean();
                            bean.setUsername(list.get(i).getUsername());
                            bean.setNickname(list.get(i).getNickname());
                            bean.setAvatar(list.get(i).getImage());
                            bean.setTo_me(list.get(i).getSum());
                            bean.setIsOnline(list.get(i).isOnline());
                            list2.add(bean);
                        }
                        return Observable.just(list2);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike the other loads, a failure here calls addData with an empty list
                        // instead of setData.
                        recyclerView.addData(new ArrayList<OnlineUser2Bean>());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleFansUsers((List<OnlineUser2Bean>) o);
                    }

                    public void handleFansUsers(List<OnlineUser2Bean> list) {
                        recyclerView.addData(list);
                    }
                });
        subscriptions.add(s);
    }

    public void loadLiveWatchers(String username, String roomNo) {
        Subscription s = liveRoomBiz.getWatchingCount(username, roomNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged and the list is not changed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleWatchers((LiveWatchingBean) o);
                    }

                    public void handleWatchers(LiveWatchingBean bean) {
                        // A null bean leaves the view untouched.
                        if (bean != null) {
                            List<WatchersBean> watchers = bean.getWatchers();
                            List<OnlineUser2Bean> list = new ArrayList<>();
                            for (WatchersBean watchersBean : watchers) {
                                OnlineUser2Bean user2Bean = new OnlineUser2Bean();
                                user2Bean.setUsername(watchersBean.getUsername());
                                user2Bean.setNickname(watchersBean.getNick_name());
                                // cnt arrives as a string; when it is non-empty it is parsed and
                                // stored as both sent and to_me, so "12" sets both to 12, while a
                                // null or empty cnt leaves both at their defaults.
                                if (!TextUtils.isEmpty(watchersBean.getCnt())) {
                                    user2Bean.setSent(Integer.parseInt(watchersBean.getCnt()));
                                    user2Bean.setTo_me(Integer.parseInt(watchersBean.getCnt()));
                                }
                                user2Bean.setAvatar(watchersBean.getIcon());
                                // Everyone in the room's watcher list is marked online.
                                user2Bean.setIsOnline(true);
                                list.add(user2Bean);
                            }
                            recyclerView.addData(list);
                            // Uses the same username matching as handleSelectableUsers, so
                            // watchers picked earlier show as selected.
                            for (OnlineUser2Bean ou1 : LocalUserInfo.getSelectedUsers(SecretPartyActivity.entryType)) {
                                for (OnlineUser2Bean ou2 : list) {
                                    if (ou1.getUsername().equals(ou2.getUsername())) {
                                        ou1.setSelected(true);
                                        ou2.setSelected(true);
                                    }
                                }
                            }
                            recyclerView.setData(list);
                        }
                    }
                });
        subscriptions.add(s);

    }
}
