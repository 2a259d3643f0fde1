/*
 * Loads one page of a user's videos and moves a caller-owned PageBean along with it. loadVideos
 * can reset the pager first, then requests page currentPage() + 1 with the pager's page size and
 * passes the list to the LoadView. The pager advances only when a full page comes back. The
 * subscription is added to the inherited subscriptions collection.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.biz.ChatGiftBiz;
import com.zenrafen.live.coco.model.biz.impl.IChatGiftBiz;
import com.zenrafen.live.coco.module.message.bean.MyVideoBean;
import com.zenrafen.live.coco.module.message.view.LoadView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class MyVideoPresent extends CommonPresenter{
    ChatGiftBiz chatGiftBiz;
    LoadView<MyVideoBean> view;
    public MyVideoPresent(LoadView<MyVideoBean> view) {
        this.view = view;
        this.chatGiftBiz = new IChatGiftBiz();
    }

    /**
     * clearItems lets a refresh clear the pager before the page number is read for the request.
     */
    public void loadVideos(String userID,final PageBean vPage, boolean clearItems) {
        if (clearItems)
             vPage.clear();
        final Subscription subscription = chatGiftBiz.getMyVideos(userID, vPage.currentPage() + 1, vPage.getPageSize())
                .compose(applySchedulers()).subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                           // Errors go to the view together with the pager's current page.
                           view.showError(e,vPage.currentPage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleVideos((ArrayList<MyVideoBean>) o);
                    }
                    void handleVideos(ArrayList<MyVideoBean> videos){
                        // The view receives currentPage() before any advance, which is one less
                        // than the page number that was requested.
                        view.showList(videos,vPage.currentPage());
                        // a full page means more may follow
                        if (videos!=null && videos.size() == vPage.getPageSize()){
                            vPage.hasNext();
                            vPage.nextPage();
                        }else {
                            vPage.noNext();
                        }
                    }
                });
    subscriptions.add(subscription);
    }

}
