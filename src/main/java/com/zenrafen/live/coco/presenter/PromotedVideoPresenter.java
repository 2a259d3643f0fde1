/*
 * Loads promoted videos for a user and buys access to a single video. Both the first list and
 * later pages are retried up to twice on an io thread and shown on the main thread, and only the
 * paged load moves the PageBean forward. purchaseVideo shows the loading dialog while it
 * subscribes. On success it stores the new token balance in the saved login and opens the video;
 * otherwise it shows the server's message, offering the token shop when the balance is zero. Every
 * subscription is added to the inherited subscriptions collection.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.PromotedBiz;
import com.zenrafen.live.coco.model.biz.impl.IPromotedBiz;
import com.zenrafen.live.coco.module.message.view.PromotedView;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PromotedVideoPresenter extends CommonPresenter {
    PromotedView view;
    PromotedBiz promotedBiz;
    Context context;
    LoadingDialog loadingDialog;
    /**
     * context is used only to build the loading dialog, and the view is passed separately.
     */
    public PromotedVideoPresenter(Context context,PromotedView view) {
        this.view = view;
        this.context =context;
        promotedBiz = new IPromotedBiz();
        loadingDialog = new LoadingDialog(context);
    }
    public void loadPromotedVideos(String userID) {
        // retry(2) resubscribes up to twice after an error, so one call can send three requests.
        // An error that remains after the retries is ignored.
        Subscription subscription = promotedBiz.getPromotedList(userID).retry(2L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handlePromoted((ArrayList<PromotedListBean>)o);
            }
            void handlePromoted(ArrayList<PromotedListBean> mPromotedUrl) {
              // The first list is always reported as page 0, and no PageBean is advanced here.
              view.showPromotedList(mPromotedUrl,0);
            }
        });
        subscriptions.add(subscription);
    }
    public void loadMorePromotedVideos(String userID,final PageBean promotedUrlPageBean) {
        // Requests page currentPage() + 1, for example page 3 when the pager is at 2. The view
        // receives the value from before the advance.
        Subscription subscription = promotedBiz.getPromotedListPage(userID, promotedUrlPageBean.currentPage() + 1).retry(2L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePromoted((ArrayList<PromotedListBean>) o);
                    }

                    void handlePromoted(ArrayList<PromotedListBean> mPromotedUrl) {
                        view.showPromotedList(mPromotedUrl, promotedUrlPageBean.currentPage());
                        // Any non-empty page advances the pager. An empty or null page leaves it
                        // unchanged, so the same page is requested next time.
                        if (mPromotedUrl != null && mPromotedUrl.size() > 0) {

                            promotedUrlPageBean.nextPage();

                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void purchaseVideo(String userid,String videoId,String mhlsUrl) {
        // Because doOnSubscribe sits below subscribeOn, its action runs on the thread that calls
        // subscribe, not on an io thread, and the dialog is shown there before the request leaves.
        Subscription subscription = promotedBiz.getPlayVideo(userid, videoId, mhlsUrl).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // The dialog closes on completion or on error; onNext does not close it.
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePlayVideo((PlayVideoBean)o);
                    }
                    void handlePlayVideo(PlayVideoBean playBean){
                        Mlog.logError("playVideo:" + playBean.toString());
                        // Outcomes are tested in order: success 1, then success -2, then a zero
                        // token balance, then anything else. For example, success 0 with tokens 0
                        // opens the token-shop alert, while success -2 with tokens 0 only shows a
                        // toast.
                        if (playBean.getSuccess()==1) {
                            Mlog.logError("付费成功，看video吧");
                            // The saved login object is updated in place with the balance the
                            // server returned and saved again, so other screens read the new token
                            // count.
                            UserLoginBean login = App.getUserLoginBean();
                            login.setTokens(playBean.getTokens());
                            App.saveUserLogin(login);
                            view.showPlayVideo(playBean);
                        } else if (playBean.getSuccess()==-2) {
                            view.showToast(playBean.getMessage());

                        }else if (playBean.getTokens()==0){
                            // out of tokens: offer the token shop
                            AlertDialogUtil.showAlertWithCallback(App.getCurrentActivity(),playBean.getMessage(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The tap starts BuyTokenActivity from the activity
                                            // that is current when the user taps, not when the
                                            // alert was built.
                                            App.getCurrentActivity()
                                                    .startActivity(
                                                            new Intent(App.getCurrentActivity(), BuyTokenActivity.class));
                                        }
                                    });
                        }else {
                            AlertDialogUtil.showAlert(App.getCurrentActivity(), playBean.getMessage());
                        }
                    }
                });
       subscriptions.add( subscription);
    }
}
