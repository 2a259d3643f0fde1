/*
 * Loads the hot list for a target and passes it to a RefreshView, keeping the request in the
 * inherited subscriptions collection. Threading comes from the inherited applySchedulers
 * transformer rather than from explicit schedulers.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.HotListBean;
import com.zenrafen.live.coco.model.biz.HotListBiz;
import com.zenrafen.live.coco.model.biz.impl.IHotListBiz;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class HotListPresenter extends CommonPresenter {

    HotListBiz hotListBiz;
    RefreshView<HotListBean> view;
    String targetId;

    /**
     * Accepts a raw RefreshView, which is assigned unchecked to the typed field.
     */
    public HotListPresenter( String targetId,RefreshView view) {
        this.view = view;
        this.targetId =targetId;
        this.hotListBiz = new IHotListBiz();
    }

    public void loadHotList(String targetId){
      // The parameter targetId shadows the field. The stored this.targetId is passed first and the
      // argument second.
      Subscription subscription= hotListBiz.getHotList(this.targetId,targetId)
                .onBackpressureBuffer()
                .compose(applySchedulers())
                .subscribe(new Subscriber<ArrayList<HotListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show null, which the view must tell apart from an empty list.
                        view.showList(null);
                    }

                    @Override
                    public void onNext(ArrayList<HotListBean> hotListBeen) {
                        handleList(hotListBeen);
                    }

                    public void handleList(ArrayList<HotListBean> beans){
                        // Each entry is logged at error level before the whole list is handed to
                        // the view.
                        for(int i=0;i<beans.size();i++){
                            Mlog.logError("getHotList:"+beans.get(i).toString());
                        }
                        view.showList(beans);
                    }

                });
        subscriptions.add(subscription);
    }

}
