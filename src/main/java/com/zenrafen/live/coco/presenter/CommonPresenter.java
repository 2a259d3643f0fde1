/*
 * Shared presenter base that wraps network calls for following, blocking, user lookups and room
 * notifications, and drives the discover-call and enter-room flows. Retrofit callbacks update
 * local greenDAO data through GreenDaoUtil or blockListDao and announce changes on the default
 * EventBus. Rx loaders run on io and deliver on the main thread. The destroyed flag and the
 * subscriptions set are shared with subclasses, and destroy() sets the one and unsubscribes the
 * other. The dialog-based methods need the Context constructor, because the no-argument
 * constructor leaves context and both dialogs null.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.greendao.gen.BlockListGreenDao;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.OnlineApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.dialog.PrivateCallDialog;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketPush;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.RoomBiz;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IRoomBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 公用的
 */

public class CommonPresenter {
    /**
     * Public and non-final, so subclasses may swap these business objects for their own instances.
     */
    public RoomBiz roomBiz = new IRoomBiz();
    public FollowBiz followBiz = new IFollowBiz();
    public UserInfoBiz userInfoBiz = new IUserInfoBiz();
    /**
     * Read from GreenDaoUtil.blockListDao when the presenter is constructed, so that DAO has to be
     * set before any presenter is built.
     */
    BlockListGreenDao blockListDao = GreenDaoUtil.blockListDao;
    Context context;
    /**
     * Holds only the subscriptions that callers add, such as loadDiscoverUser's. Once destroy()
     * unsubscribes it, RxJava unsubscribes anything added later immediately.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    PrivateCallDialog privateCallDialog;
    /**
     * Set by destroy() and checked by subclass result handlers before they touch their views.
     */
    boolean destroyed = false;
    OnlineApiService onlineApi = ServiceGenerator.createRxService(OnlineApiService.class);

    /**
     * Moves subscription work to the io scheduler and delivery to the Android main thread; applied
     * with compose, as in loadDiscoverUser.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Leaves context, privateCallDialog and loadingDialog null: the loading calls then do nothing
     * and the dialog flows throw.
     */
    public CommonPresenter() {
    }

    public CommonPresenter(Context context) {
        this.context = context;
        privateCallDialog = new PrivateCallDialog(context);
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Has no initializer, so it keeps the value assigned in the Context constructor and stays null
     * otherwise.
     */
    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void sendNotification(String sender, String receiver, String sender_picture, String receiver_picture, String missed, String message) {
        // Both outcomes are only logged; onResponse logs even for an HTTP error status, because
        // the response code is not checked.
        roomBiz.createRoom(sender, receiver, sender_picture, receiver_picture, missed, message)
                .enqueue(new Callback<ResultStatus>() {
                    @Override
                    public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                        Mlog.logError("已完成通知" + message);
                    }

                    @Override
                    public void onFailure(Call<ResultStatus> call, Throwable t) {
                        Mlog.logError("通知失败，" + t.getMessage());
                    }
                });
    }

    /**
     * 添加收藏
     * <p>
     * username 自己
     * followee 目标用户
     */
    public void follow(final String username, final String followee) {

        // Delegates to followUser with no callback, so on success the local relation and the
        // FollowStatus event still happen.
        followUser(username, followee, null);
    }

    public void followUser(final String username, final String followee, final FollowCallBack callBack) {


        followBiz.followUser(username, followee).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {

                // Retrofit leaves body() null for a non-2xx status, so such a response neither
                // updates the local relation nor calls either callback method.
                if (response.body() != null) {
                    Mlog.logError(response.body().getMessage());
                    // The relation is stored before the FollowStatus event is posted, so event
                    // handlers run after the local record exists.
                    GreenDaoUtil.addRelation(username, followee, "2");
                    EventBus.getDefault().post(new EventType.FollowStatus(followee, true));
                    if (callBack != null)
                        callBack.onSuccess(response);
                }

            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                t.printStackTrace();
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same follow request but stores nothing locally, posts no event and calls nothing
     * back; failures are only printed.
     */
    public void followUserQuietly(final String username, final String followee) {

        followBiz.followUser(username, followee).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void unfollow(final String username, final String followee) {

        unfollowUser(username, followee, null);
    }

    public void unfollowUser(final String username, final String followee, final FollowCallBack callBack) {
        followBiz.unfollowUser(username, followee).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                // Here the FollowStatus(followee, false) event is posted before the relation is
                // removed locally, the reverse of followUser's order.
                if (response.body() != null) {
                    Mlog.logError(response.body().getMessage());

                    EventBus.getDefault().post(new EventType.FollowStatus(followee, false));

                    GreenDaoUtil.removeRelation(username, followee, "2");
                    if (callBack != null)
                        callBack.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                t.printStackTrace();
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }
        });
    }

    public void blockUser(final String username, final String blockee) {

        followBiz.blockUser(username, blockee).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                if (response.body() != null) {
                    Mlog.logError(response.body().getMessage());
                }
                // Any non-2xx status returns here, with no local record and no refresh event.
                if (!response.isSuccessful()) {
                    return;
                }
                // A successful response, even one without a body, records the block locally and
                // sends the refresh event.
                blockListDao.insert(new BlockListGreen(null, username, blockee));

                EventBus.getDefault().post(new EventMessRefresh());
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void unblockUser(final String username, final String blockee) {

        followBiz.unblockUser(username, blockee).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                if (response.body() != null) {
                    Mlog.logError(response.body().getMessage());
                }
                if (!response.isSuccessful()) {
                    return;
                }
                QueryBuilder<BlockListGreen> builder = blockListDao.queryBuilder();
                builder.where(BlockListGreenDao.Properties.selfnameProperty.eq(username)
                        , BlockListGreenDao.Properties.blockusernameProperty.eq(blockee));
                List<BlockListGreen> list = builder.list();
                // Only the first matching row is deleted, so if the same pair was blocked twice
                // and has two rows, one stays. With no match, the refresh event is still posted.
                if (!list.isEmpty()) {
                    blockListDao.delete(list.get(0));
                }
                EventBus.getDefault().post(new EventMessRefresh());
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Not added to subscriptions, so destroy() does not cancel it; the caller's subscriber gets
     * the result on the main thread.
     */
    public void checkFollowStatus(final String username, final String followName
            , Subscriber<CheckFollowBean> subscriber) {
        followBiz.checkFollowStatus(username, followName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same pattern for user info: a raw Subscriber receives whatever getUserInfo emits, and
     * destroy() does not cancel the call.
     */
    public void loadUserInfo(String userName, Subscriber subscriber) {
        userInfoBiz.getUserInfo(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes both usernames to getUserProfile; this call is also not cancelled by destroy().
     */
    public void loadUserDetail(String username, String target, Subscriber subscriber) {
        userInfoBiz.getUserProfile(username, target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void loadDiscoverUser(String username, String target, Subscriber<UserDiscoverBean> subscriber) {
        // Tracked in subscriptions, so destroy() cancels it, and a call made after destroy() is
        // unsubscribed immediately.
        subscriptions.add(userInfoBiz.getDiscoverUsers(username, target)
                .compose(applySchedulers())
                .subscribe(subscriber));
    }

    /**
     * 处理发现收藏用户 的逻辑
     */
    public void startDiscoverCall(UserDiscoverBean user, String fromId, String toId) {
        // Throws only when both context and privateCallDialog are null, which is the no-argument
        // constructor case.
        if (context == null && privateCallDialog == null) {
            throw new NullPointerException("请使用一参构造方法初始化");
        }
        // The checks run in order. A non-friend gets the unable_to_call alert even with a non-zero
        // gift amount. A friend with amount 0 gets unable_to_call_ask. Only a friend with a
        // non-zero amount reaches the call dialog.
        if (!user.isFriend()) {
            AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.unable_to_call));
            return;
        }
        if (user.getOnline_gift_amount() == 0) {
            AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.unable_to_call_ask));
            return;
        }
        // The call info carries both ids and the gift amount, and the dialog is shown with the
        // discovery-call-self tag.
        SocketPush discoverCallInfo = SocketPush.getDiscoverCallInfo(fromId, toId, user.getOnline_gift_amount());
        privateCallDialog.showCall("discovery-call-self", discoverCallInfo);
    }

    /**
     * 在线用户进入房间前的询问弹框
     */
    public void confirmAndEnterRoom(final UserDiscoverBean bean, String userName) {
        // Only context is checked here, since this flow uses the alert helper and not the call
        // dialog.
        if (context == null) {
            throw new NullPointerException("请使用一参构造方法初始化");
        }
        AlertDialogUtil.showAlertDialogWithListener(context
                , String.format(context.getResources().getString(R.string.confirm_enter_peer_room), userName)
                , context.getResources().getString(R.string.in)
                , context.getResources().getString(R.string.out)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Both close events are posted before openRoom, so their subscribers
                        // receive them before RoomActivity is started.
                        EventBus.getDefault().post(new EventType.CloseRoom());
                        EventBus.getDefault().post(new EventType.CloseChatRoom());

                        openRoom(bean, context);
                    }
                });
    }

    /**
     * 开启房间
     */
    public void openRoom(final UserDiscoverBean bean, Context context) {
        // Uses the context argument rather than the field, so it also works from a presenter built
        // without a Context.
        GetRoomBean info = new GetRoomBean();
        info.setName(bean.getUsername());
        info.setNickname(bean.getNickname());
        info.setIcon(bean.getAvatar());
        info.setGender(bean.getGender());
        info.setCountry(bean.getCountry());
        info.setCountry_code(bean.getCountry_code());
        // These are fixed values rather than fields of bean: recording flag 0, an empty timeout
        // array and fromCall true.
        info.setRecording_flag(0);
        info.setTimeout(new String[]{});
        info.setFromCall(true);
        Intent intent = new Intent(context, RoomActivity.class);
        // RoomActivity has to read these exact extra keys; the whole GetRoomBean goes under the
        // first key and 0 under the second.
        intent.putExtra("MAtCh_gEt_roOm_BEan", info);
        intent.putExtra("maTch_sEX", 0);
        context.startActivity(intent);
    }

    /**
     * Stops only the tracked subscriptions and the handlers that check destroyed; untracked Rx
     * requests and Retrofit callbacks still run.
     */
    public void destroy() {
        destroyed = true;
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    /**
     * onSuccess is called only for a non-null body, and onError only for a transport failure, with
     * the throwable's message, which may be null.
     */
    public interface FollowCallBack {
        void onSuccess(Response<ResultStatus> response);

        void onError(String message);
    }
}
