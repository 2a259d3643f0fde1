/*
 * Loads lists of users for a ChatHistoryView. Three paging loaders fetch a list of FollowUserBean
 * from FollowBiz, and a name search goes through UserInfoBiz. Each request runs on the io
 * scheduler and delivers on the Android main thread. There the result goes to view.showHistory
 * unless the inherited destroyed flag is set. A failed request shows null, so the view must tell
 * null (an error) apart from a list, which may be empty.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.SearchUserList;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowListPresenter extends CommonPresenter {
    FollowBiz followBiz;
    ChatHistoryView view;
    UserInfoBiz userInfoBiz;

    /**
     * Builds both biz objects itself, so each presenter owns its own FollowBiz and UserInfoBiz,
     * and only the view comes from the caller.
     */
    public FollowListPresenter(ChatHistoryView chatHistoryView) {
        view = chatHistoryView;
        followBiz = new IFollowBiz();
        userInfoBiz = new IUserInfoBiz();
    }

    /**
     * Fetches one page from followBiz.getFollowers for the username and page given. This presenter
     * never advances nextPage itself, so the caller or the biz must do it.
     */
    public void loadFollowList(String username, PageBean nextPage) {
        followBiz.getFollowers(username, nextPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                // The destroyed check drops a reply that arrives after the presenter is torn down,
                // so a late error does not reach the view.
                if (!destroyed) view.showHistory(null);
            }

            public void onNext(ArrayList<FollowUserBean> resultBean) {
                handleList(resultBean);
            }

            public void handleList(ArrayList<FollowUserBean> userList) {
                if (!destroyed) view.showHistory(userList);
            }
        });
    }

    /**
     * Same flow as loadFollowList, but the data comes from followBiz.getFollowSuggestions.
     */
    public void loadFollowedList(String username, PageBean nextPage) {
        followBiz.getFollowSuggestions(username, nextPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                if (!destroyed) view.showHistory(null);
            }

            public void onNext(ArrayList<FollowUserBean> resultBean) {
                handleList(resultBean);
            }

            public void handleList(ArrayList<FollowUserBean> userList) {
                if (!destroyed) view.showHistory(userList);
            }
        });
    }

    /**
     * Same flow again, with data from followBiz.getBlockers.
     */
    public void loadFanList(String username, PageBean nextPage) {
        followBiz.getBlockers(username, nextPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                if (!destroyed) view.showHistory(null);
            }

            public void onNext(ArrayList<FollowUserBean> userBeans) {
                handleList(userBeans);
            }

            public void handleList(ArrayList<FollowUserBean> userBeans) {
                if (!destroyed) view.showHistory(userBeans);
            }
        });
    }

    /**
     * loginUserName is final because the anonymous subscriber reads it later to filter the
     * results.
     */
    public void searchFollowUsers(String userName, final String loginUserName) {
        userInfoBiz.searchUsers(userName, loginUserName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SearchUserList>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                if (!destroyed) view.showHistory(null);
            }

            public void onNext(SearchUserList searchUserList) {
                handleSearchResult(searchUserList);
            }

            public void handleSearchResult(SearchUserList searchUserList) {
                if (!destroyed) {
                    ArrayList<FollowUserBean> users = new ArrayList();
                    // A null search result still yields an empty list rather than null, so the
                    // view sees null only from onError.
                    if (searchUserList!=null) {
                        // leave the logged-in user out of the results
                        for (FollowUserBean userBean : searchUserList.getUsers()) {
                            // The comparison is an exact String.equals. For example, when logged
                            // in as "anna", an entry "anna" is dropped, but "Anna" stays in the
                            // list.
                            if (!userBean.getUsername().equals(loginUserName)) {
                                users.add(userBean);
                            }
                        }
                    }
                    view.showHistory(users);
                }
            }
        });
    }
}
