/*
 * Loads follow-related user lists for a ChatHistoryView and hands each result to view.showHistory
 * on the main thread. loadFollowers makes one paged request. loadFollowList chains two requests:
 * getFollowing, then getBlockers through filterFollowers, started from the first one's onNext, and
 * it shows the first list only after the second arrives. All requests run on the io scheduler.
 * Results reach the view only while the inherited destroyed flag is false; these subscriptions are
 * not added to the inherited subscriptions set, so destroy() stops delivery only through that
 * flag.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatHistoryPresenter extends CommonPresenter{
    /**
     * Receives every result, and is passed null whenever any request in this class fails.
     */
    ChatHistoryView view;
    FollowBiz followBiz3;
    UserInfoBiz userInfoBiz3;
    /**
     * Relies on the implicit no-argument parent constructor, so no Context or dialogs exist and
     * showLoading and hideLoading do nothing for this presenter.
     */
    public ChatHistoryPresenter(ChatHistoryView view){
        this.view = view;
        followBiz3 = new IFollowBiz();
        userInfoBiz3 = new IUserInfoBiz();
    }
    /**
     * Fetches the page of followers described by pageBean; a failure reaches the view as null,
     * which is distinct from an empty list.
     */
    public void loadFollowers(String username,PageBean pageBean){
        followBiz3.getFollowers(username,pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!destroyed){
                            view.showHistory(null);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<FollowUserBean> followUserBeen) {
                        onResult(followUserBeen);
                    }
                    void onResult(ArrayList<FollowUserBean> bean){
                        if(!destroyed)
                        view.showHistory(bean);
                    }
                });
    }
    public void loadFollowList(String username){
        // The following list is fetched with a fixed PageBean(1000) rather than a caller-supplied
        // page, and its result is not shown here but handed on to filterFollowers.
        followBiz3.getFollowing(username,new PageBean(1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!destroyed){
                            view.showHistory(null);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<FollowUserBean> followUserBeen) {
                        onResult(followUserBeen);
                    }

                    public void onResult(ArrayList<FollowUserBean> bean){
                        // Runs on the main thread, so filterFollowers starts its getBlockers
                        // request from there and moves it back to io with its own subscribeOn.
                        if(!destroyed)
                            filterFollowers(username,bean);
                    }
                });
    }
    /**
     * followers is the list fetched by loadFollowList and is what finally reaches the view; the
     * blocker list fetched here is only used to call contains on its items. A failure of this
     * second request shows null even though the first request succeeded.
     */
    private void filterFollowers(String username,ArrayList<FollowUserBean> followers){
        followBiz3.getBlockers(username,new PageBean(1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!destroyed){
                            view.showHistory(null);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<FollowUserBean> followUserBeen) {
                        onResult(followUserBeen);
                    }

                    public void onResult(ArrayList<FollowUserBean> myFollows){
                        if(!destroyed){

                            // A null second result passes null to the view, as onError does.
                            if(myFollows == null){
                                view.showHistory(null);
                                return;
                            }
                            for (FollowUserBean item:myFollows) {
                                // Each item of the blocker list is given the whole followers list;
                                // with an empty blocker list the followers are shown exactly as
                                // fetched.
                                item.contains(followers);
                            }
                            view.showHistory(followers);
                        }
                    }
                });
    }
}
