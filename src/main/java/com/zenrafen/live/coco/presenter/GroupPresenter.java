/*
 * Drives a screen's group chat features: membership, live sessions with a periodic heartbeat, paid
 * photo and video unlocks, gifts and tips, group media posts and loot boxes. Most methods send a
 * group or chat API request on the io scheduler, observe it on the Android main thread, and turn
 * the result into a BaseView callback, a listener call, a dialog, a saved token balance or an
 * outgoing message. Requests added to the inherited subscriptions collection are ended together by
 * release. startLive starts the heartbeat once it succeeds, and endLive stops it. Purchase checks
 * lead into unlock dialogs, which lead into purchase requests.
 */
package com.zenrafen.live.coco.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.CreatGroupBean;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.MessReceiveGiftBean;
import com.zenrafen.live.coco.model.bean.MessSendGiftBean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;
import com.zenrafen.live.coco.module.message.bean.LootBoxResultBean;
import com.zenrafen.live.coco.module.message.bean.SendVideoGift;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Utils;

import io.rong.message.TextMessage;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupPresenter extends CommonPresenter {

    /**
     * Service for group endpoints (membership, live, gifts, media, loot boxes), created once in
     * either constructor.
     */
    GroupApiservice groupApi;
    /**
     * Service for chat endpoints used by the photo and video purchase flows.
     */
    ChatApiService chatApi;
    /**
     * Created when the field is initialised, before either constructor body runs.
     */
    public ApiService apiService = ServiceGenerator.createRxService(ApiService.class);
    /**
     * Receives onSuccess and onError from createGroup, joinGroup, quitGroup, loadGroupUsers,
     * loadGroupInfo and deleteGroupMedia. The other methods report through listeners or dialogs.
     */
    BaseView view;
    /**
     * Acting user's name, read once at construction. Later changes to the stored user are not
     * picked up here. loadGroupUsers is the one request that reads the name afresh.
     */
    String username;
    /**
     * Holds only the most recent heartbeat from startHeartbeat, so stopHeartbeat acts on that one.
     */
    private Subscription subscription;
    /**
     * Context used to show every dialog, to resolve string resources and to start
     * BuyTokenActivity.
     */
    private Context context4;

    /**
     * The context itself must implement BaseView, or the cast below throws ClassCastException.
     * LocalUserInfo.getUserInfo() must also return a user at this point, since its name is read
     * here.
     */
    public GroupPresenter(Context context) {
        super(context);
        context4 = context;
        groupApi = ServiceGenerator.createRxService(GroupApiservice.class);
        chatApi = ServiceGenerator.createRxService(ChatApiService.class);
        username = LocalUserInfo.getUserInfo().getUsername();
        view = (BaseView) context;
    }

    /**
     * Use this form when the view is a different object from the context, such as a fragment
     * inside an activity.
     */
    public GroupPresenter(Context context, BaseView view) {
        super(context);
        context4 = context;
        groupApi = ServiceGenerator.createRxService(GroupApiservice.class);
        chatApi = ServiceGenerator.createRxService(ChatApiService.class);
        username = LocalUserInfo.getUserInfo().getUsername();
        this.view = view;

    }

    /**
     * Creates a group for the acting user with the given title and member list. A successful reply
     * hands only the new group id to the view.
     */
    public void createGroup(String title, String userName, String usersList) {
        showLoading();
        // retry(3L) resubscribes up to three times after an error, so the request can be made four
        // times. Only the error from the last attempt reaches onError.
        subscriptions.add(groupApi.creatRCGroup2(username, userName, title, usersList, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreatGroupBean>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error code 0x01 tells the view which request failed. deleteGroupMedia
                        // reports its failures with the same code.
                        view.onError(new ErrorBody(0x01, e.getMessage()));
                    }

                    @Override
                    public void onNext(CreatGroupBean tipBean) {
                        handle(tipBean);
                    }

                    private void handle(CreatGroupBean bean) {
                        // The view gets the group id string, not the whole CreatGroupBean.
                        view.onSuccess(bean.getGroupId());
                    }
                }));

    }

    /**
     * Adds userId to the group under the name userGroupName. Any successful HTTP reply counts as
     * joined, because the body is never read.
     */
    public void joinGroup(final String groupId, String userId, final String userGroupName) {
        showLoading();
        subscriptions.add(groupApi.joinRcGroup(groupId, userId, userGroupName, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {


                    @Override
                    public void onCompleted() {
                        // Loading is hidden on both terminal paths. onCompleted follows onNext on
                        // success, and onError ends a failure.
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Code 0x02 marks a failed join, after all four attempts.
                        view.onError(new ErrorBody(0x02, e.getMessage()));

                    }

                    @Override
                    public void onNext(ResponseBody tipBean) {
                        handle(tipBean);
                    }

                    private void handle(ResponseBody responseBody) {

                        // The view gets back the name the caller passed in, which lets it update
                        // its display without parsing the reply.
                        view.onSuccess(userGroupName);
                    }
                }));
    }

    /**
     * Removes userId from the group and reports the server's numeric success flag to the view.
     */
    public void quitGroup(String groupId, String userId, final String userGroupName) {
        showLoading();
        subscriptions.add(groupApi.quitRcGroup(groupId, userId, userGroupName, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {


                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Code 0x03 marks a failed quit.
                        view.onError(new ErrorBody(0x03, e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseBody tipBean) {
                        handle(tipBean);
                    }

                    private void handle(ResponseBody responseBody) {
                        try {
                            // An OkHttp body can be read only once, so the text is kept in result
                            // for parsing.
                            String result =  responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);

                            // getInt throws JSONException when "success" is missing or not
                            // numeric. The catch below then prints it, and the view gets no
                            // callback.
                            int success = jsonObject.getInt("success");
                            // The view receives the raw flag boxed as an Integer, for example 1
                            // when the server sent {"success":1}.
                            view.onSuccess(success);


                        }catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Fetches the member list using the currently stored username rather than the field captured
     * at construction.
     */
    public void loadGroupUsers(String groupId) {
        subscriptions.add(groupApi.getRcGroupUsers(groupId, LocalUserInfo.getUserInfo().getUsername(), App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupUserInfo>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Code 0x06 marks a failed member load.
                        view.onError(new ErrorBody(0x06, e.getMessage()));
                    }

                    @Override
                    public void onNext(GroupUserInfo tipBean) {
                        handle(tipBean);
                    }

                    private void handle(GroupUserInfo responseBody) {

                        // Passes the whole GroupUserInfo bean to the view.
                        view.onSuccess(responseBody);
                    }
                }));
    }


    /**
     * Loads one group's details. The call takes userName first and groupId second. Errors are
     * dropped, so on failure the view gets no callback.
     */
    public void loadGroupInfo(String groupId, String userName) {
        subscriptions.add(groupApi.getRcGroupOne(userName, groupId, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupOneInfor>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(GroupOneInfor tipBean) {
                        handle(tipBean);
                    }

                    private void handle(GroupOneInfor responseBody) {

                        // Passes the whole GroupOneInfor bean to the view.
                        view.onSuccess(responseBody);
                    }
                }));
    }

    /**
     * Starts a live session. The field username is the acting user and userName names the second
     * party, and both go to the server. retry(5L) allows up to six attempts. If all of them fail,
     * the socket room is not joined and no heartbeat starts.
     */
    public void startLive(final String groupId, final String userName, final onBeatListener listener) {
        subscriptions.add(groupApi.startRcGroupLive(username, groupId, userName, App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody tipBean) {
                        handle(tipBean);
                    }

                    private void handle(ResponseBody responseBody) {
                        // The socket room is joined before the first beat, and the beat starts
                        // immediately.
                        SocketIM.getInstance().joinRoom(groupId);
                        // The same listener is handed on, so diamond counts from each beat reach
                        // the caller of startLive.
                        startHeartbeat(groupId, userName, listener);

                    }
                }));
    }

    /**
     * Ends the live session with the same two user names as startLive.
     */
    public void endLive(final String groupId, final String userName) {
        subscriptions.add(groupApi.endRcGroupLive(username, groupId, userName, App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The heartbeat is stopped even when every attempt to end the session
                        // fails.
                        stopHeartbeat();
                    }

                    @Override
                    public void onNext(ResponseBody tipBean) {
                        handle(tipBean);
                    }

                    private void handle(ResponseBody responseBody) {
                        // On success the heartbeat stops as well, so either outcome leaves no beat
                        // registered.
                        stopHeartbeat();
                    }
                }));
    }

    /**
     * Sends a beat request once per tick of an interval that emits 0 at once, then 1 at 8 s, 2 at
     * 16 s, and so on. A second call replaces the field with a new interval, and the earlier one
     * stays only in subscriptions.
     */
    public void startHeartbeat(final String groupId, final String userName, final onBeatListener listener) {

        // beat every 8 seconds, starting immediately
        subscription = Observable.interval(0L, 8L, TimeUnit.SECONDS).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long number) {
                handle(number);
            }

            // The tick number is not needed, because every beat carries the same arguments.
            private void handle(Long number) {

                // Each beat is a separate request without retry. A failed beat is dropped and the
                // next tick sends a new one.
                groupApi.beatRcGroupLive(username, groupId, userName, App.hs2Token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                handle(responseBody);
                            }

                            private void handle(ResponseBody body) {
                                // With no listener the body is left unread and nothing is parsed.
                                if (listener != null) {
                                    try {
                                        // GsonUtil maps the body into ResultStatus. A status with
                                        // success 1 and diamonds 120 calls
                                        // onDiamondsReceived(120), and any other success value is
                                        // ignored.
                                        ResultStatus resultStatus = GsonUtil.fromJson(body.string(), ResultStatus.class);
                                        if (resultStatus.getSuccess() == 1) {
                                            listener.onDiamondsReceived(resultStatus.getDiamonds());
                                        }
                                    } catch (IOException e) {
                                        // Read failures are printed only. The next beat still
                                        // fires.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });


        // Registering the interval in subscriptions lets release and stopHeartbeat reach it.
        subscriptions.add(subscription);
    }

    /**
     * Ends the presenter: the heartbeat and every pending request are cancelled.
     */
    public void release() {
        // destroy comes from CommonPresenter.
        destroy();
    }

    /**
     * Before any startHeartbeat the field is null and this does nothing. The field is not cleared,
     * so a later call removes the same subscription again.
     */
    public void stopHeartbeat() {
        if (subscription != null) {
            // Only the latest heartbeat is removed. An earlier one replaced by a second
            // startHeartbeat is not touched here.
            subscriptions.remove(subscription);
        }
    }


    /**
     * Asks the user to confirm a photo purchase at the price text from ParamUtil. "No" posts
     * CloseShowMedia. "Yes" sends a signed purchase request and handles the reply by success code.
     */
    public void unlockPhoto(final String name, final String mediaId, final String media_url, final String groupId, final OnImageUnLockListener listener) {
        AlertDialogUtil.showCustomTwoButtonDialog(context4, ParamUtil.formatPhotoPrice(context4), context4.getResources().getString(R.string.no), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
            @Override
            public void onClick2(CustomDialog dialog) {
                // The no button sends no request. It only posts CloseShowMedia on the default
                // EventBus.
                EventBus.getDefault().post(new EventType.CloseShowMedia());
            }
        }, context4.getResources().getString(R.string.yes), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
            @Override
            public void onClick2(CustomDialog dialog) {

                // The sign is the MD5 of the fields joined by underscores with a fixed suffix. For
                // name "u1", mediaId "m7" and media_url "p.jpg", the input is
                // "u1_m7_p.jpg_SIGN_SALT".
                String text = name + "_" + mediaId + "_" + media_url + "_SIGN_SALT";
                String exchangeSign = MD5Help.md5(text);
                // The purchase request is added when the user taps yes, not when unlockPhoto is
                // called.
                subscriptions.add(
                        chatApi.purchasePhoto(name, mediaId, media_url, groupId, exchangeSign, App.hs2Token)
                                .retry(3L)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<PlayVideoBean>() {


                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(PlayVideoBean tipBean) {
                                        handle(tipBean);
                                    }

                                    private void handle(PlayVideoBean tipBean) {
                                        // Success 1 means paid, -2 means banned, and any other
                                        // value is treated as a failure with a server message.
                                        if (tipBean.getSuccess() == 1) {
                                            UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                                            // The reply carries the new token balance, which
                                            // replaces the stored one.
                                            userLoginBean.setTokens(tipBean.getTokens());
                                            LocalUserInfo.saveUserInfo(userLoginBean);
                                            String price = tipBean.getAmount() + "";
                                            // Announces the unlock to the group with the buyer's
                                            // nickname formatted into unlock_grop_photo and
                                            // media_url as the link target.
                                            LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildLinkMessageJson(String.format(context4.getResources().getString(R.string.unlock_grop_photo), LocalUserInfo.getUserInfo().getNickname()), RongJsonUtil.codeTen, LocalUserInfo.getUserInfo().getUsername(), "1", groupId, media_url)), groupId);
                                            // The unlock listener is reached only through
                                            // showPrimeImageDialog, which may show a dialog
                                            // instead.
                                            showPrimeImageDialog(listener);

                                        } else if (tipBean.getSuccess() == -2) {

                                            // A banned photo gets a one-button notice and no
                                            // listener call.
                                            AlertDialogUtil.showCustomDialogOneButton(context4, "This Photo is banned", context4.getResources().getString(R.string.tip_dialog_buttontext_1), null);
                                        } else {
                                            // A zero balance turns the failure dialog into a route
                                            // to BuyTokenActivity. Any other balance shows the
                                            // server message only.
                                            if (tipBean.getTokens() == 0) {
                                                AlertDialogUtil.showAlertWithCallback(context4, tipBean.getMessage(), new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        context4.startActivity(new Intent(context4, BuyTokenActivity.class));
                                                    }
                                                });
                                            } else {

                                                AlertDialogUtil.showAlert(context4, tipBean.getMessage());
                                            }

                                        }
                                    }
                                }));
            }
        });
    }


    /**
     * Shows a confirmation whose text depends on fromAdpter. 0 uses the standard video price, 1
     * uses unlock_large_video with the user's prime_video_cost, and any other value shows nothing.
     * Confirming leads to playVideo in both cases.
     */
    public void unlockVideo(final int fromAdpter, final String media_url, final String media_video, final String name, final String groupId, final OnVideoUnLockListener listener) {
        if (fromAdpter == 0) {
            AlertDialogUtil.showCustomDialogWithListener(context4, ParamUtil.formatVideoPrice(context4), context4.getResources().getString(R.string.no), context4.getResources().getString(R.string.yes), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                @Override
                public void onClick2(CustomDialog dialog) {
                    playVideo(media_url, media_video, name, groupId, listener);

                }
            });
        } else if (fromAdpter == 1) {
            String formatText = String.format(context4.getResources().getString(R.string.unlock_large_video), LocalUserInfo.getUserInfo().getPrime_video_cost());
            AlertDialogUtil.showCustomDialogWithListener(context4, formatText, context4.getResources().getString(R.string.no), context4.getResources().getString(R.string.yes), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                @Override
                public void onClick2(CustomDialog dialog) {
                    playVideo(media_url, media_video, name, groupId, listener);


                }
            });
        }
    }

    /**
     * Pays for and unlocks a video. A storyPlay call is sent first, and its reply is ignored. The
     * signed purchase request then runs separately, and its reply decides the dialogs and the
     * listener call.
     */
    public void playVideo(final String media_url, final String media_video, final String name, final String groupId, final OnVideoUnLockListener listener) {
        showLoading();
        // enqueue runs this call asynchronously with empty callbacks, so its result and any
        // failure never affect the purchase below.
        chatApi.storyPlay(username, media_video, 1, App.hs2Token).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        // Same sign scheme as unlockPhoto. For username "u1", media_url "c.jpg" and media_video
        // "v.mp4", the input is "u1_c.jpg_v.mp4_SIGN_SALT".
        String text = username + "_" + media_url + "_" + media_video + "_SIGN_SALT";
        String exchangeSign = MD5Help.md5(text);
        // This request is added to subscriptions as soon as playVideo runs, with up to four
        // attempts.
        subscriptions.add(

                groupApi.playVideo(username, media_url, media_video, exchangeSign, "5", groupId, App.hs2Token)
                        .retry(3L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayVideoBean>() {


                            @Override
                            public void onCompleted() {
                                // Loading is hidden once the stream finishes, after onNext has
                                // run.
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure after all attempts shows no dialog. It only hides
                                // loading.
                                hideLoading();
                            }

                            @Override
                            public void onNext(PlayVideoBean tipBean) {
                                handle(tipBean);
                            }

                            private void handle(PlayVideoBean tipBean) {
                                Mlog.logError("playbean:" + tipBean.toString());
                                // Success 1 saves the returned balance, announces the unlock, then
                                // goes through showPrimeVideoDialog.
                                if (tipBean.getSuccess() == 1) {
                                    Mlog.logError("付费成功，看video吧");
                                    UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                                    userLoginBean.setTokens(tipBean.getTokens());
                                    LocalUserInfo.saveUserInfo(userLoginBean);
                                    String price = tipBean.getAmount() + "";
                                    // The announcement formats unlock_grop_video with the buyer's
                                    // nickname and uses the name argument as the link target.
                                    LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildLinkMessageJson(String.format(context4.getResources().getString(R.string.unlock_grop_video), LocalUserInfo.getUserInfo().getNickname()), RongJsonUtil.codeTen, LocalUserInfo.getUserInfo().getUsername(), "1", groupId, name)), groupId);
                                    showPrimeVideoDialog(listener);


                                } else if (tipBean.getSuccess() == -2) {

                                    // Code -2 means the video is banned. No listener call follows.
                                    AlertDialogUtil.showCustomDialogOneButton(context4, "This video is banned", context4.getResources().getString(R.string.tip_dialog_buttontext_1), null);
                                } else {
                                    // As in unlockPhoto, a zero balance sends the user toward
                                    // BuyTokenActivity, and any other failure just shows the
                                    // server message.
                                    if (tipBean.getTokens() == 0) {
                                        AlertDialogUtil.showAlertWithCallback(context4, tipBean.getMessage(), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                context4.startActivity(new Intent(context4, BuyTokenActivity.class));
                                            }
                                        });
                                    } else {

                                        AlertDialogUtil.showAlert(context4, tipBean.getMessage());
                                    }

                                }
                            }
                        }));
    }

    /**
     * Sends one combo gift to userName in the group. It makes a single attempt without retry. A
     * successful reply saves the new token balance, and failures and other codes are silent.
     */
    public void sendComboGift(String groupId, String gift_id, String userName) {
        // The sign input joins sender, gift and recipient. For "u1", gift "9" and recipient "u2",
        // the input is "u1_9_u2_SIGN_SALT".
        String sign = MD5Help.md5(username + "_" + gift_id + "_" + userName + "_SIGN_SALT");
        // onBackpressureBuffer queues emissions the subscriber cannot yet take instead of failing
        // with a backpressure error.
        subscriptions
                .add(groupApi.sendGift_combo(groupId, username, gift_id, userName, sign, "3", "1", App.hs2Token)
                        .onBackpressureBuffer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SendGiftBean>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(SendGiftBean sendGiftBean) {
                                handle(sendGiftBean);
                            }

                            public void handle(SendGiftBean sendGiftBean) {
                                if (sendGiftBean.getSuccess() == 1) {
                                    UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                                    userLoginBean.setTokens(sendGiftBean.getTokens());
                                    LocalUserInfo.saveUserInfo(userLoginBean);
                                }
                            }
                        }));
    }

    /**
     * Sends a gift inside group chat. A successful reply updates the stored tokens and diamonds
     * and is handed to the listener. Success 0 offers to buy tokens.
     */
    public void sendChatGift(String group_id, String gift_id, String gift_class, String gift_count, String gift_name, final SimpleResponlistener<MessSendGiftBean> listener) {
        showLoading();
        // This sign uses hyphens and puts the salt in the middle. For gift "7", class "2", count
        // "3" and name "rose", the input is "7-2-SIGN_SALT-3-rose".
        String sign = MD5Help.md5(gift_id + "-" + gift_class + "-SIGN_SALT-" + gift_count + "-" + gift_name);
        subscriptions
                .add(groupApi.sendChatGift(group_id, gift_id, gift_class, sign, gift_count, gift_name, App.hs2Token)
                        .retry(3L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MessSendGiftBean>() {

                            @Override
                            public void onCompleted() {
                                hideLoading();

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                // After all four attempts fail, a generic unknown_error alert is
                                // shown instead of the exception text.
                                AlertDialogUtil.showAlert(context4, context4.getResources().getString(R.string.unknown_error));
                            }

                            @Override
                            public void onNext(MessSendGiftBean sendGiftBean) {
                                handle(sendGiftBean);
                            }

                            public void handle(MessSendGiftBean messSendGiftBean) {
                                // With a null listener the whole reply is skipped, including the
                                // balance update.
                                if (listener != null) {
                                    if (messSendGiftBean.getSuccess() == 1) {
                                        UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                                        // The token balance and the diamond balance are both
                                        // replaced from the reply before the listener runs.
                                        userLoginBean.setTokens(messSendGiftBean.getToken());
                                        userLoginBean.setDiamonds(messSendGiftBean.getDiamond());
                                        LocalUserInfo.saveUserInfo(userLoginBean);
                                        listener.onResult(messSendGiftBean);
                                    } else if (messSendGiftBean.getSuccess() == 0) {

                                        AlertDialogUtil.showAlertDialogWithListener(context4, messSendGiftBean.getMessage(), context4.getResources().getString(R.string.no), context4.getResources().getString(R.string.tip_dialog_buttontext_2), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                context4.startActivity(new Intent(context4, BuyTokenActivity.class));
                                            }
                                        });

                                    }
                                }
                            }
                        }));
    }

    /**
     * Claims a gift received in a group, making a single attempt without retry. Success saves the
     * new balances even when listener is null. Failures show a one-button dialog.
     */
    public void receiveGift(String groupId, String giftId, String userName, String diamond, final SimpleResponlistener<MessReceiveGiftBean> listener) {
        showLoading();
        subscriptions
                .add(groupApi.receiveMessGift(groupId, giftId, userName, diamond, App.hs2Token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MessReceiveGiftBean>() {

                            @Override
                            public void onCompleted() {
                                hideLoading();

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                // The message comes from a fixed resource id. Its button only
                                // dismisses the dialog.
                                AlertDialogUtil.showCustomDialogOneButton(context4, context4.getResources().getString(2131689479), context4.getResources().getString(R.string.tip_dialog_buttontext_1), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick2(CustomDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void onNext(MessReceiveGiftBean sendGiftBean) {
                                handle(sendGiftBean);
                            }

                            public void handle(final MessReceiveGiftBean messReceiveGiftBean) {
                                // Balances are saved before the listener runs, so it sees the
                                // updated local user.
                                if (messReceiveGiftBean.getSuccess() == 1) {
                                    UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                                    userLoginBean.setTokens(messReceiveGiftBean.getToken());
                                    userLoginBean.setDiamonds(messReceiveGiftBean.getDiamond());
                                    LocalUserInfo.saveUserInfo(userLoginBean);
                                    if (listener != null) {
                                        listener.onResult(messReceiveGiftBean);
                                    }
                                } else {

                                    // Any code other than 1 shows the server's message in a dialog
                                    // that only dismisses.
                                    AlertDialogUtil.showCustomDialogOneButton(context4, messReceiveGiftBean.getMessage(), context4.getResources().getString(R.string.tip_dialog_buttontext_1), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick2(CustomDialog dialog) {
                                            dialog.dismiss();

                                        }

                                    });
                                }
                            }
                        }));
    }

    /**
     * Asks whether the user already owns the video at media_url. 1 shows a notice and then
     * unlocks, and 0 hands over to unlockVideo.
     */
    public void checkVideoPurchase(final int formType, final String media_url, final String media_video, final String owner_id, final String roomId, final OnVideoUnLockListener listener) {
        showLoading();
        // Threading comes from CommonPresenter.applySchedulers rather than the explicit scheduler
        // calls used elsewhere.
        chatApi.checkIfPurchasedVideo(username, media_url, App.hs2Token).compose(CommonPresenter.applySchedulers()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Mlog.logError(e.getMessage());
                // The raw exception message is shown to the user, and loading is hidden after the
                // dialog opens.
                AlertDialogUtil.showCustomDialog(context4, e.getMessage(), context4.getResources().getString(R.string.tip_dialog_buttontext_1));
                hideLoading();

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                handle(responseBody);
            }

            private void handle(ResponseBody respondBody) {

                try {

                    String result = respondBody.string();
                    Mlog.logError(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply's "purchased" key decides the path. A missing key throws
                    // JSONException, which is printed below, and no dialog follows.
                    int success = jsonObject.getInt("purchased");

                    // Loading stays visible until the user taps the notice button, which then
                    // dismisses it, hides loading and runs the prime check.
                    if (success == 1) {
                        AlertDialogUtil.showCustomDialogOneButton(context4, "You have already purchased this video",
                                context4.getResources().getString(R.string.tip_dialog_buttontext_1), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick2(CustomDialog dialog) {
                                        dialog.dismiss();
                                        hideLoading();
                                        showPrimeVideoDialog(listener);


                                    }


                                });

                    } else if (success == 0) {
                        // Loading is hidden before unlockVideo opens its own confirmation.
                        hideLoading();
                        // Arguments go to unlockVideo by position: formType, owner_id, media_url,
                        // media_video, roomId, listener.
                        unlockVideo(formType, owner_id, media_url, media_video, roomId, listener);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Photo version of checkVideoPurchase. The server is queried with media_video, and a value of
     * 0 in "purchased" leads to unlockPhoto.
     */
    public void checkPhotoPurchase(final String media_url, final String media_video, final String roomId, final OnImageUnLockListener listener) {
        showLoading();
        chatApi.checkIfPurchasedPhoto(username, media_video, App.hs2Token).compose(CommonPresenter.applySchedulers()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Mlog.logError(e.getMessage());
                // As for videos, the exception text is shown and loading hidden.
                AlertDialogUtil.showCustomDialog(context4, e.getMessage(), context4.getResources().getString(R.string.tip_dialog_buttontext_1));
                hideLoading();

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                handle(responseBody);
            }

            private void handle(ResponseBody respondBody) {

                try {

                    String result = respondBody.string();
                    Mlog.logError(result);
                    JSONObject jsonObject = new JSONObject(result);
                    int success = jsonObject.getInt("purchased");

                    if (success == 1) {
                        AlertDialogUtil.showCustomDialogOneButton(context4, "You have already purchased this picture", context4.getResources().getString(R.string.tip_dialog_buttontext_1), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                            @Override
                            public void onClick2(CustomDialog dialog) {
                                dialog.dismiss();
                                hideLoading();
                                // An owned photo skips purchase and goes straight to the prime
                                // check.
                                showPrimeImageDialog(listener);


                            }


                        });

                    } else if (success == 0) {
                        hideLoading();
                        // unlockPhoto receives username as name, media_url as mediaId, media_video
                        // as media_url and roomId as groupId.
                        unlockPhoto(username, media_url, media_video, roomId, listener);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * When the stored user's prime_video2Web flag is 1, a not_open_video_video notice replaces the
     * unlock callback. Any other value calls listener if it is set.
     */
    private void showPrimeVideoDialog(OnVideoUnLockListener listener) {
        if (LocalUserInfo.getUserInfo().getPrime_video2Web() == 1) {

            AlertDialogUtil.showCustomDialogOneButton(context4, context4.getResources().getString(R.string.not_open_video_video), context4.getResources().getString(R.string.tip_dialog_buttontext_1), null);
        } else {
            if (listener != null) {
                listener.onVideoUnlocked();
            }
        }
    }

    /**
     * Uses the same prime_video2Web flag and notice text as the video case, then calls
     * onPhotoUnlocked.
     */
    private void showPrimeImageDialog(OnImageUnLockListener listener) {
        if (LocalUserInfo.getUserInfo().getPrime_video2Web() == 1) {

            AlertDialogUtil.showCustomDialogOneButton(context4, context4.getResources().getString(R.string.not_open_video_video), context4.getResources().getString(R.string.tip_dialog_buttontext_1), null);
        } else {

            if (listener != null) {
                listener.onPhotoUnlocked();
            }
        }
    }

    /**
     * Checks the local balance first, then sends a signed tip. On success it notifies the
     * listener, saves the balance and sends a private message to video_user_id.
     */
    public void sendTip(final String groupId, final String video_user_id, final String amount, String gift, final OnTipListener listener) {
        // The balance must stay above zero after the tip. With 50 tokens, amount "49" proceeds and
        // "50" shows the low-token dialog. A non-numeric amount throws NumberFormatException here.
        if (LocalUserInfo.getUserInfo().getTokens() - Integer.parseInt(amount) > 0) {
            // Signed with Utils.md5 over username, recipient and amount. For "u1", "u2" and "10",
            // the input is "u1_u2_10_SIGN_SALT".
            String exchangeSign = Utils.md5(username + "_" + video_user_id + "_" + amount + "_SIGN_SALT");
            // This call is not added to subscriptions and has no retry.
            groupApi.sendGift(groupId, username, video_user_id, amount, exchangeSign, "4", gift, App.hs2Token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SendVideoGift>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(SendVideoGift tipBean) {
                            handle(tipBean);
                        }

                        private void handle(SendVideoGift sendVideoGift) {
                            if (sendVideoGift.getSuccess() == 1) {
                                if (listener != null) {
                                    // The listener runs before the balance is saved and the
                                    // message is sent.
                                    listener.onTip();
                                }
                                UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                                userLoginBean.setTokens(sendVideoGift.getTokens());
                                LocalUserInfo.saveUserInfo(userLoginBean);
                                // The server's diamond total is turned into text for the tip
                                // string and the message payload.
                                String total_dia = sendVideoGift.getDiamonds() + "";
                                String tip = String.format(context4.getResources().getString(R.string.tip_gift), LocalUserInfo.getUserInfo().getNickname(),total_dia);
                                // Sends the recipient a private message carrying sender name,
                                // nickname, gender, avatar, diamond total and the current time in
                                // milliseconds.
                                LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildAmountTimestampJson("0", tip, RongJsonUtil.codeTen, username,
                                         LocalUserInfo.getUserInfo().getNickname(), LocalUserInfo.getUserInfo().getGender() + "", LocalUserInfo.getUserInfo().getImageUrl(), total_dia, System.currentTimeMillis() + "")), video_user_id);
                                Mlog.logError("------"+tip+"------------"+total_dia+"---------"+video_user_id);

                            } else {

                                // Any reply other than success 1 shows the server message with a
                                // route to BuyTokenActivity.
                                AlertDialogUtil.showAlertWithCallback(context4, sendVideoGift.getMessage(), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        context4.startActivity(new Intent(context4, BuyTokenActivity.class));
                                    }
                                });
                            }
                        }
                    });
        } else {

            // Reached when the local check fails. No request is sent.
            AlertDialogUtil.showAlertWithCallback(context4, context4.getResources().getString(R.string.no_enough_tokens_tip), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context4.startActivity(new Intent(context4, BuyTokenActivity.class));
                }
            });
        }
    }

    /**
     * Registers a video post with the server, mapping the chat code and duration to the type
     * strings it expects.
     */
    public void sendGroupVideo(String groupId, String groupName, int dura, String groupType) {
        String gp_type = "";
        // groupType must not be null, since equals is called on it. Either codeEight or
        // codeEighteen gives "0", and anything else gives "1".
        if(groupType.equals(RongJsonUtil.codeEight) || groupType.equals(RongJsonUtil.codeEighteen)) {
            gp_type = "0";
        }else {
            gp_type = "1";
        }

        // videos longer than 180 are sent as type 2
        String video_type = "";
        // The check is strict: dura 180 gives "1" and 181 gives "2".
        if(dura > 180) {
            video_type = "2";
        }else {
            video_type = "1";
        }
        // retry(5L) allows up to six attempts, and a final failure is only logged.
        subscriptions.add(groupApi.sendRcGroupVideo(username, groupId, groupName,gp_type,video_type, App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage()+"BBBBBBBBBBB");

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handle(responseBody);
                    }

                    public void handle(ResponseBody responseBody) {
                        // The reply is read and parsed, and parse errors are printed. Neither
                        // outcome reaches the caller.
                        try {
                            String result =  responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);

                            int success = jsonObject.getInt("success");


                        }catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Registers an image post with the server. The caller gets no callback, and both outcomes are
     * only logged.
     */
    public void sendGroupImage(String groupId, String groupName, String imageUrl) {
        subscriptions.add(groupApi.sendRcGroupImg(username, groupId, groupName, imageUrl,App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage()+"BBBBBBBBBBB");

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handle(responseBody);

                    }

                    public void handle(ResponseBody responseBody) {
                        Mlog.logError("SuccessAAAAAAAAAAAAAA");
                    }
                }));
    }


    /**
     * Asks the server to delete a media item. The server gets the decoded URL, and on success the
     * view receives the original, undecoded videoUrl.
     */
    public void deleteGroupMedia(String groupId, final String groupName, final String videoUrl) {
        // decodeUrl turns null, empty or malformed input into "", and that empty value is what the
        // server would then receive.
        String video_url = decodeUrl(videoUrl);
        subscriptions.add(groupApi.delRcGroupMedia(username, groupId, groupName, video_url,App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage()+"BBBBBBBBBBB");
                        // Shares error code 0x01 with createGroup.
                        view.onError(new ErrorBody(0x01, e.getMessage()));

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handle(responseBody);

                    }

                    public void handle(ResponseBody responseBody) {
                        try {
                            String result =  responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);

                            // The view is told only when the body parses and has a numeric
                            // "success". Its value is not compared.
                            int success = jsonObject.getInt("success");

                            view.onSuccess(videoUrl);

                        }catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Percent-decodes a URL as UTF-8. For example "a%2Fb+c.mp4" becomes "a/b c.mp4", since
     * URLDecoder maps "+" to a space.
     */
    public static String decodeUrl(String url) {
        String media_url = "";
        if (url != null && !url.equals("")) {
            try {
                // Malformed escapes such as "%zz" make URLDecoder throw IllegalArgumentException.
                // The catch absorbs it and media_url stays "".
                media_url = URLDecoder.decode(new String(url.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {

            }
        }
        // Returns "" for null, empty or undecodable input and never returns null.
        return media_url;

    }

    /**
     * The caller supplies the subscriber and receives the watcher list on the main thread.
     * Registering it in subscriptions lets release end it.
     */
    public void listGroupWatchers(String groupId, Subscriber<LiveWatchingBean> subscriber) {
        subscriptions.add(groupApi.list_group_watch(groupId, App.hs2Token)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Opens a loot box, allowing up to six attempts. listener must be non-null, since it is called
     * without a check. A final failure is ignored.
     */
    public void openLootBox(String groupId, String boxId, final LootBoxResult listener) {
        subscriptions.add(groupApi.getLootBox(username, groupId, boxId, App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LootBoxResultBean>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LootBoxResultBean lootBoxResultBean) {
                        handle(lootBoxResultBean);
                    }

                    private void handle(LootBoxResultBean lootBoxResultBean) {
                        // The listener gets the raw LootBoxResultBean, and callers read its fields
                        // themselves.
                        listener.onResult(lootBoxResultBean);

                    }
                }));
    }

    /**
     * 加载宝箱信息
     * @param groupId
     * @param listener
     */
    public void loadLootBoxInfo(String groupId, final LootBoxResult listener) {
        // Shares the LootBoxResult callback type with openLootBox, so one listener can handle both
        // replies. Failures are ignored here too.
        subscriptions.add(groupApi.listLootBoxInfo(username, groupId,  App.hs2Token)
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LootBoxResultBean>() {


                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LootBoxResultBean tipBean) {
                        handle(tipBean);
                    }

                    private void handle(LootBoxResultBean lootBoxResult) {
                        listener.onResult(lootBoxResult);
                    }
                }));
    }

    /**
     * Called after a tip succeeds, before the balance is saved.
     */
    public interface OnTipListener {
        void onTip();
    }

    /**
     * Receives openLootBox and loadLootBoxInfo replies on the main thread.
     */
    public interface LootBoxResult {
        void onResult(LootBoxResultBean result);
    }

    /**
     * Receives the diamond count from each heartbeat reply whose success is 1.
     */
    public interface onBeatListener {
        void onDiamondsReceived(int diamonds);
    }

    /**
     * Its onResult does nothing by default. Subclasses override it to receive gift replies, which
     * arrive only on success.
     */
    public abstract static class SimpleResponlistener<T> {
        public void onResult(T bean) {
        }
    }

    /**
     * Called when a purchased or already-owned video may be played and prime_video2Web is not 1.
     */
    public interface OnVideoUnLockListener {
        void onVideoUnlocked();
    }

    /**
     * Photo counterpart of OnVideoUnLockListener, gated by the same flag.
     */
    public interface OnImageUnLockListener {
        void onPhotoUnlocked();
    }


}
