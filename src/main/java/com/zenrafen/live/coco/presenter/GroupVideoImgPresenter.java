/*
 * Loads thumbnails of a group's media one page at a time, and the caller's PageBean tracks
 * progress across calls. Unlike the other presenters here, it does not extend CommonPresenter. The
 * subscription is not kept, and the view is called whenever a reply arrives.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.biz.GroupMedialBiz;
import com.zenrafen.live.coco.model.biz.impl.IGroupMedalBiz;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;
import com.zenrafen.live.coco.module.message.view.GroupMedalView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupVideoImgPresenter {

    GroupMedalView view;
    GroupMedialBiz biz;

    public GroupVideoImgPresenter(GroupMedalView view) {
        this.view = view;
        biz = new IGroupMedalBiz();
    }

    public void loadVideoImages(String group, String owenr, final PageBean page) {
        // The request asks for currentPage()+1, while the view is told currentPage(). For example,
        // with currentPage() at 0, page 1 is fetched and showVideoImg receives 0.
        biz.getGroupMediaThumbnail(group, owenr, page.currentPage()+1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupVideoImgBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupVideoImgBean groupVideoImgBean) {
                        handleVideoImages(groupVideoImgBean);
                    }

                    public void handleVideoImages(GroupVideoImgBean groupVideoImgBean) {
                        view.showVideoImg(groupVideoImgBean, page.currentPage());
                        // nextPage() runs only for a non-empty list. An empty or null list leaves
                        // the PageBean as it was, so the next call asks for the same page again.
                        if(groupVideoImgBean.getList()!=null&&groupVideoImgBean.getList().size()>0){
                            page.nextPage();
                        }
                    }
                });

    }
}
