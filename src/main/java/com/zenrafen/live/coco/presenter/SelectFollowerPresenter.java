/*
 * Loads the current user's friends page by page into a LoadView, using a PageBean to track the
 * page index and whether more pages remain.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.SimpleFriend;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.message.view.LoadView;

import java.util.List;

import rx.Subscriber;

public class SelectFollowerPresenter extends CommonPresenter{

    FollowBiz followBiz6;
    LoadView<SimpleFriend> view;
    String username;
    public SelectFollowerPresenter(LoadView<SimpleFriend> view){
        this.view = view;
        followBiz6 = new IFollowBiz();
        // The username is read once at construction, so a later change of local user needs a new
        // presenter.
        username = LocalUserInfo.getUserInfo().getUsername();
    }
    public void loadFollowerPage(final PageBean pageBean){
        // Requests page currentPage()+1 with the bean's page size; the bean is advanced only on
        // success.
        followBiz6.getFriends(username,pageBean.currentPage()+1,pageBean.getPageSize())
                .compose(CommonPresenter.<List<SimpleFriend>>applySchedulers())
                .subscribe(new Subscriber(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors report the current page, which a failure leaves unchanged.
                        view.showError(e,pageBean.currentPage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleFriends((List<SimpleFriend>)o);
                    }

                    public void handleFriends(List<SimpleFriend> friends){
                        view.showList(friends,pageBean.currentPage());
                        // A full page means more may follow: with page size 20, 20 rows set
                        // hasNext while 7 rows or null set noNext, and in both cases the page
                        // advances only after showList has received the old index.
                        if (friends!=null&&friends.size()>=pageBean.getPageSize()){
                            pageBean.hasNext();
                        }else {
                            pageBean.noNext();
                        }
                        pageBean.nextPage();
                    }
                });

    }
}
