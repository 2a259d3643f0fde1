/*
 * Loads one page of a user's fans or follow list for a refreshable list view. loadFans builds
 * string-valued request parameters and calls the shared userInfoBiz on an IO thread. The result
 * comes back on the Android main thread. The inherited destroyed flag is checked before each view
 * call, so a finished screen is not touched.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.settings.view.RefreshView;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutFollowPresenter extends CommonPresenter {
    RefreshView<FansInfoBean> view;

    public AboutFollowPresenter(RefreshView<FansInfoBean> view) {
        this.view = view;
    }

    /**
     * pageBean.nextPage() is called while the request is built, before any result arrives, and its
     * return value is sent as pageNo; username2 is the logged-in user's name, read from App.
     */
    public void loadFans(String username, int type, final PageBean pageBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("username2", App.getUserLoginBean().getUsername());
        map.put("pageNo", "" + pageBean.nextPage());
        map.put("pageSize", "" + pageBean.getPageSize());
        map.put("type", "" + type);
        userInfoBiz.getFansInfoList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // A failed request reaches the view as a null list, not as an empty one.
                        if (!destroyed) view.showList(null);
                    }

                    @Override
                    public void onNext(Object fllowResult) {
                        showFans((List<FansInfoBean>) fllowResult);
                    }

                    public void showFans(List<FansInfoBean> list) {
                        if (destroyed) {
                            return;
                        }
                        view.showList(list);
                    }
                });
    }
}
