/*
 * Fills a profile view from three independent requests for a visitor: basic user info, a detail
 * record, and fan info. loadProfile starts all three at once, so their results can arrive in any
 * order. Each result reaches the view only while the inherited destroyed flag is false. The two
 * user-info results are told apart by the second argument to showUserInfo: 2 for loadUserInfo and
 * 3 for loadUserDetail. Errors are only printed or logged.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Context;

import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.settings.view.ProfileView;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileDialogPresenter extends CommonPresenter {
    UserInfoBiz userInfoBiz;
    ProfileView view;
    String userId;

    /**
     * context must implement ProfileView because it is cast to it. userId is fixed for this
     * presenter and is sent with the detail and fans requests.
     */
    public ProfileDialogPresenter(Context context, String userId) {
        super(context);
        this.view = (ProfileView) context;
        userInfoBiz = new IUserInfoBiz();
        this.userId = userId;

    }

    public void loadProfile(String visitorId) {
        loadUserInfo(visitorId, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object userInfoBeans) {
                handleUserInfo((UserInfoBean) userInfoBeans);
            }

            void handleUserInfo(UserInfoBean userInfoBeans) {
                // A result that arrives once destroyed is set, or a null result, is dropped.
                if (!destroyed && userInfoBeans != null) {
                    view.showUserInfo(userInfoBeans, 2);
                }

            }
        });
        loadUserDetail(visitorId, userId, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object userDetailBeans) {
                handleUserInfo((UserInfoBean) userDetailBeans);
            }

            void handleUserInfo(UserInfoBean userDetailBeans) {
                if (!destroyed && userDetailBeans != null) {
                    view.showUserInfo(userDetailBeans, 3);
                }

            }
        });
        // Unlike the first two loads, the fans request is subscribed here directly, with the
        // schedulers set explicitly.
        userInfoBiz.getFansInfo(visitorId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object fansInfoBeans) {
                        handleFans((ArrayList<FansInfoBean>) fansInfoBeans);
                    }

                    void handleFans(ArrayList<FansInfoBean> fansInfoBeans) {
                        // A null fans list is still passed on, because only the destroyed check
                        // applies here.
                        if (!destroyed)
                            view.showFans(fansInfoBeans);
                    }

                });


    }
}
