/*
 * Holds the static Socket.IO event listeners for this app. Each one reads the first event argument
 * as JSON and reacts in one of these ways: showing a dialog, updating the stored user, replacing
 * local GreenDAO tables, or posting EventBus events. Socket.IO calls listeners on its own event
 * thread, so the listeners that show dialogs hop to the Android main thread through RxJava. The
 * others write data or post events directly on the calling thread. Every listener reads args[0]
 * first, so an event with no arguments throws before anything else happens.
 */
package com.zenrafen.live.coco.common.socketio;

import android.content.Context;
import android.content.DialogInterface;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.DiscoverAlertDialog;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketInvite;
import com.zenrafen.live.coco.model.bean.DiscoverAlertBean;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.UpdateAuthorSocketBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.model.greendaobean.RelationGreen;
import com.zenrafen.live.coco.module.message.bean.PushDbBean;
import com.zenrafen.live.coco.module.message.bean.SelfGroupSocket;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.ActivityCollection;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Socket监听
 */

public class SocketEmit {

    /**推荐页弹窗*/
    public static Emitter.Listener discoverAlertListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError("cmd-discover-alert:" + data);
            // subscribeOn and observeOn both use the main thread, so the dialog below is created
            // on the UI thread even though the socket callback is not.
            Observable.just(data)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {

                        @Override
                        public void onNext(Object o) {
                            String data = (String) o;
                            showDiscoverAlert(data);
                        }

                        @Override
                        public void onCompleted() {
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // In RxJava 1 an exception thrown inside onNext, such as a parse or
                            // dialog failure, is routed here. It is dropped after unsubscribing,
                            // so a bad payload simply shows nothing.
                            unsubscribe();
                        }

                        public void showDiscoverAlert(String data) {
                            DiscoverAlertBean discoverAlertBean = GsonUtil.fromJson(data,DiscoverAlertBean.class);
                            // The dialog is attached to whatever activity App reports as current
                            // when the event arrives.
                            DiscoverAlertDialog discoverAlertDialog = new DiscoverAlertDialog(App.getCurrentActivity());
                            discoverAlertDialog.show(discoverAlertBean);
                        }
                    });
        }
    };

    /**
     * 更新用户权限
     */
    public static Emitter.Listener userStatusListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError("cmd_update_ustatus:" + data);
            // This listener runs directly on the socket thread with no scheduler hop.
            UpdateAuthorSocketBean updateAuthorSocketBean = GsonUtil.fromJson(data,UpdateAuthorSocketBean.class);
            // Only an update addressed to the logged-in username is applied; updates for anyone
            // else are ignored. A message without a username throws here.
            if (updateAuthorSocketBean.getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){
                //更新个人信息权限-修改本地即可
                UserLoginBean userLoginBean = LocalUserInfo.getUserInfo();
                // Only these four permission flags are copied onto the stored user bean. The bean
                // is saved before ChangeUserAuthor is posted, so subscribers reading LocalUserInfo
                // see the new values.
                userLoginBean.setNewUser_android(updateAuthorSocketBean.getPayload().getNewUser_android());
                userLoginBean.setShow_secretParty(updateAuthorSocketBean.getPayload().getShow_secretParty());
                userLoginBean.setShow_mygift(updateAuthorSocketBean.getPayload().getShow_mygift());
                userLoginBean.setShow_primeVideo(updateAuthorSocketBean.getPayload().getShow_primeVideo());
                LocalUserInfo.saveUserInfo(userLoginBean);
                EventBus.getDefault().post(new EventType.ChangeUserAuthor());
            }
        }
    };

    /**
     * 服务器推送的数据库内容：消息、关系、黑名单
     */
    public static Emitter.Listener systemPushDbListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError(args.length + "system_pushDb:" + args[0].toString());
            //先删除所有数据
            GreenDaoUtil.messageDao.deleteAll();
            GreenDaoUtil.relationDao.deleteAll();
            GreenDaoUtil.blockListDao.deleteAll();

            List<PushDbBean.DataBeanX> datas = GsonUtil.fromJson(data,PushDbBean.class).getData();
            // Each section names its target table. Names other than message, relation and block
            // are skipped, and a table name that appears twice has its rows inserted twice.
            for (int i=0; i<datas.size(); i++){
                //消息列表
                if (datas.get(i).getTable().equals("message")){
                    List<PushDbBean.DataBeanX.DataBean> msgs = datas.get(i).getData();
                    List<MessageGreen> insertMessages = new ArrayList<>();
                    for (int j=0; j<msgs.size(); j++){
                        PushDbBean.DataBeanX.DataBean dataBean = msgs.get(j);
                        MessageGreen msg = new MessageGreen(null, dataBean.getDate(),
                                dataBean.getSelfname(), dataBean.getUsername(),
                                dataBean.getNickname(), dataBean.getAvatar(),
                                dataBean.getGender(), dataBean.getMessage(),
                                dataBean.getImage(), dataBean.getType(),
                                dataBean.getRead(), dataBean.getSender(), dataBean.getRead2());
                        insertMessages.add(msg);
                    }
                    // insertInTx writes the whole list in one transaction instead of one write per
                    // row.
                    GreenDaoUtil.messageDao.insertInTx(insertMessages);
                }

                //关系列表
                if (datas.get(i).getTable().equals("relation")){
                    List<PushDbBean.DataBeanX.DataBean> msgs = datas.get(i).getData();
                    List<RelationGreen> insertRelations = new ArrayList<>();
                    for (int j=0; j<msgs.size(); j++){
                        PushDbBean.DataBeanX.DataBean dataBean = msgs.get(j);
                        RelationGreen msg = new RelationGreen(null, dataBean.getSelfname(), dataBean.getUsername(),
                                dataBean.getType() + "");
                        insertRelations.add(msg);
                    }
                    GreenDaoUtil.relationDao.insertInTx(insertRelations);
                }

                //黑名单列表
                if (datas.get(i).getTable().equals("block")){
                    List<PushDbBean.DataBeanX.DataBean> msgs = datas.get(i).getData();
                    List<BlockListGreen> insertBlockList = new ArrayList<>();
                    for (int j=0; j<msgs.size(); j++){
                        PushDbBean.DataBeanX.DataBean dataBean = msgs.get(j);
                        BlockListGreen msg = new BlockListGreen(null, dataBean.getSelfname(), dataBean.getUsername());
                        insertBlockList.add(msg);
                    }
                    GreenDaoUtil.blockListDao.insertInTx(insertBlockList);
                }
            }
            // A single refresh event is posted only after every table section has been written.
            EventBus.getDefault().post(new EventMessRefresh.LayoutRefresh());
        }
    };

    /**
     * 群组提示信息
     */
    public static Emitter.Listener groupAlertListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError("cmd-group-alert:" + data);
            SelfGroupSocket selfGroupSocket = GsonUtil.fromJson(data, SelfGroupSocket.class);
            // Only structType "1" is handled. The first branch stores a local group message row
            // and posts two events; the other matched types only post events. Unmatched types are
            // ignored.
            if (selfGroupSocket.getStructType().equals("1") && (selfGroupSocket.getType() == RongJsonUtil.kindThirtyFive
                    || selfGroupSocket.getType() == RongJsonUtil.kindThirtyOne)) {

                // The row is stamped with the local receive time rather than a server time, and is
                // owned by the logged-in user.
                GroupGreen groupGreen = new GroupGreen(null, System.currentTimeMillis(),
                        LocalUserInfo.getUserInfo().getUsername(),
                        selfGroupSocket.getUsername(), null, null, 1,
                        selfGroupSocket.getMessage(), null, selfGroupSocket.getType(),
                        1, 1, 0, null, selfGroupSocket.getGroupId(), null, null, null);
                GreenDaoUtil.groupDao.insert(groupGreen);

                EventBus.getDefault().post(new EventType.deleteSelfGroupMessage(selfGroupSocket.getGroupId(), selfGroupSocket.getMessage()));
                EventBus.getDefault().post(new EventMessRefresh(groupGreen));

            } else if (selfGroupSocket.getStructType().equals("1") && selfGroupSocket.getType() == RongJsonUtil.kindThirtySix) {
                int status = selfGroupSocket.getStatus();
                // Only status 1 counts as live; any other value, including 0, is posted as not
                // live.
                boolean isLive = status == 1;
                EventBus.getDefault().post(new EventType.GroupLiveStatus(selfGroupSocket.getGroupId(), isLive));
            } else if (selfGroupSocket.getStructType().equals("1") && selfGroupSocket.getType() == RongJsonUtil.kindThirtySeven) {
                EventBus.getDefault().post(new EventType.ListGroupWatcher(selfGroupSocket.getGroupId(), selfGroupSocket.getMessage()));

            } else if (selfGroupSocket.getStructType().equals("1") && selfGroupSocket.getType() == RongJsonUtil.typeThirteen) {
                EventBus.getDefault().post(new EventType.GroupTop3(selfGroupSocket));

            }
        }
    };

    /**
     * 被邀请直播listener
     */
    public static Emitter.Listener inviteListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError("cmd-invite-broadcast:" + data);
            // JSON parsing runs on the io scheduler and the alert is started on the main thread.
            // As with the other subscribers, an error is dropped after unsubscribing.
            Observable.just(data)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            String data = (String) o;
                            SocketInvite socketInvite = parseInvite(data);
                            return socketInvite;
                        }

                        public SocketInvite parseInvite(String data) {
                            return GsonUtil.fromJson(data,SocketInvite.class);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {

                        @Override
                        public void onNext(Object o) {
                            SocketInvite socketInvite = (SocketInvite) o;
                            handleInvite(socketInvite);
                        }

                        @Override
                        public void onCompleted() {
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            unsubscribe();
                        }

                        public void handleInvite(SocketInvite data) {
                            // Only type 1 acts, and only when the user is neither in a live room
                            // nor in a private call. Every other type is ignored.
                            int type = data.getData().getType();
                            String room = data.getData().getRoom();
                            switch (type) {
                                case 1:
                                    if (App.inLiveRoom || App.inPrivateCall)
                                        return;
                                    AlertActivity.start(App.getCurrentActivity(), PayLoad.setPayLoad(data),2);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    };

    //监听服务器发回的提示信息
    public static Emitter.Listener systemAlertListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError("cmd_system_alert" + data);
            Observable.just(data)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            return extractMsg(s);
                        }

                        public String extractMsg(String s) {
                            // A body that is not JSON, or lacks a "msg" string, yields an empty
                            // message after the stack trace is printed, so an alert with no text
                            // is still shown.
                            String msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                msg = jsonObject.getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return msg;
                        }
                    })
                    .compose(CommonPresenter.applySchedulers())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String s) {
                            showSystemAlert(s);
                        }

                        public void showSystemAlert(String msg) {
                            // Passing a null click listener gives a dialog whose button takes no
                            // extra action.
                            AlertDialogUtil.showAlertWithCallback((Context) App.getCurrentActivity(), msg, (DialogInterface.OnClickListener) null);
                        }
                    });
        }
    };

    //被踢下线通知
    public static Emitter.Listener logoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = args[0].toString();
            Mlog.logError("cmd_logout:" + args[0].toString());
            Observable.just(data)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            String data = (String) o;
                            return extractMessage(data);
                        }

                        public String extractMessage(String data) {
                            String msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The text is read from "message" here, unlike "msg" in the system
                                // alert. A missing key gives an empty string.
                                msg = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return msg;
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // doOnSubscribe runs at subscription, before the delay, so every
                            // activity except the last is finished first. The alert then appears a
                            // second later on the current activity.
                            ActivityCollection.getInstance().finishAllExceptLast();
                        }
                    })
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            String msg = (String) o;
                            showLogoutAlert(msg);
                        }

                        public void showLogoutAlert(String msg) {
                            AlertDialogUtil.showAlert(App.getCurrentActivity(), msg);
                        }
                    });
        }
    };
}
