/*
 * Loads a user's chat gifts page by page into a LoadView and keeps the page position in the
 * caller's PageBean. The page requested is one past currentPage(), and the bean moves on only
 * after a non-empty page arrives.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.biz.ChatGiftBiz;
import com.zenrafen.live.coco.model.biz.impl.IChatGiftBiz;
import com.zenrafen.live.coco.module.message.bean.ChatGiftBean;
import com.zenrafen.live.coco.module.message.view.LoadView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class ChatGiftPresenter extends CommonPresenter {
    LoadView<ChatGiftBean> view;
    ChatGiftBiz biz;

    public ChatGiftPresenter(LoadView<ChatGiftBean> view) {
        this.view = view;
        this.biz = new IChatGiftBiz();
    }

    public void loadGifts(String userId, final PageBean pageBean) {
        Subscription subscription = biz.getChatGifts(userId, pageBean.currentPage() + 1)
                .compose(CommonPresenter.applySchedulers())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Errors are reported with the page number as it stood before the request,
                        // with no destroyed check.
                        view.showError(ex, pageBean.currentPage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleGifts((ArrayList<ChatGiftBean>) o);
                    }

                    public void handleGifts(ArrayList<ChatGiftBean> giftBeanList) {
                        view.showList(giftBeanList, pageBean.currentPage());
                        // An empty or null page leaves pageBean unchanged, so the next call asks
                        // for the same page again. For example, at page 2 the request is for page
                        // 3, and only a non-empty reply moves the bean on.
                        if (giftBeanList != null && giftBeanList.size() > 0) {
                            pageBean.nextPage();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}
