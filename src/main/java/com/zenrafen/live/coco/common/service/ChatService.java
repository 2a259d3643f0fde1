/*
 * Runs a started background service that turns chat payloads from LiveKit into greenDAO rows and
 * EventBus events, all on its own handler thread. Incoming payloads (what 0) are parsed into a
 * RongJsonBean and then routed by type. Depending on the type, the service marks earlier messages
 * read, opens an activity, forwards the bean on EventBus, or stores a private or group row.
 * Outgoing payloads (what 1) store only one group message type. Resend requests (what -1) are
 * queued and flushed by ResendMsg once a RongConnected event arrives. The save paths depend on
 * selfName and the DAO fields filled in onStartCommand, and the static notify helpers depend on
 * chatHandler existing, so they work only after the service has been created and started.
 */
package com.zenrafen.live.coco.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.greendao.gen.GroupGreenDao;
import com.greendao.gen.MessageGreenDao;
import com.greendao.gen.RelationGreenDao;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventRead2;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.message.activity.MasterChatActivity;
import com.zenrafen.live.coco.module.message.bean.ChatReSendBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatService extends Service {
    public static boolean isRunning = false;
    /**
     * Bound to the looper of handlerThread in onCreate and null before that; the static badge
     * helpers post their delayed refresh through it, so those runnables run on the chat thread.
     */
    public static Handler chatHandler;

    /**
     * Created lazily and kept across repeated start commands; only the video branch of saveMessage
     * uses it, to send follow requests.
     */
    CommonPresenter presenter;

    /**
     * Holds the unread rows found by the read-marking branch; that branch clears it and then
     * replaces it with a fresh query result.
     */
    List<MessageGreen> messageList = new ArrayList<>();
    boolean hasPending = false;

    /* 保存自己的 */
    String selfName, selfNickname, selfImageUrl, selfGender;

    MessageGreenDao messageDao;
    RelationGreenDao relationDao;
    GroupGreenDao groupDao;

    /**
     * Every handleMessage call runs on this thread, so database inserts and updates stay off the
     * main thread; onDestroy quits its looper.
     */
    HandlerThread handlerThread;
    /**
     * Written on the chat thread and drained on an EventBus background thread, so every access
     * synchronizes on the list itself.
     */
    List<ChatReSendBean> resendQueue = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Mlog.logError("ChatService------------onCreate" + Thread.currentThread());
        // Registration lets ResendMsg receive RongConnected events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        handlerThread = new HandlerThread("chathandlerthread");
        handlerThread.start();
        chatHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String messageContent;
                switch (msg.what) {
                    case 0: {
                        // A payload is either a MessageContent, whose text comes from the
                        // TextMessage cast, or already a plain String.
                        if (msg.obj instanceof MessageContent) {
                            messageContent = ((TextMessage) ((MessageContent) msg.obj)).getContent();
                        } else {
                            messageContent = (String) msg.obj;
                        }
                        RongJsonBean bean = RongJsonUtil.parseRongJson(messageContent);
                        Mlog.logError(Thread.currentThread() + "消息到达 : " + messageContent);
                        // For this type, every unread row (Read2 == 0) from the sender that
                        // belongs to selfName, except kindSeven rows, is set to Read2 = 1 and
                        // updated one by one; EventRead2 is posted afterwards so listeners reload.
                        if (bean.getType().equals(RongJsonUtil.codeFour)) {
                            messageList.clear();
                            QueryBuilder<MessageGreen> builder = messageDao.queryBuilder();
                            builder.where(MessageGreenDao.Properties.Selfname.eq(selfName),
                                    MessageGreenDao.Properties.Username.eq(bean.getUsername()),
                                    MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),
                                    MessageGreenDao.Properties.Read2.eq(0));
                            messageList = builder.list();
                            for (int i = 0; i < messageList.size(); i++) {
                                messageList.get(i).setRead2(1);
                                messageDao.update(messageList.get(i));
                            }
                            EventBus.getDefault().post(new EventRead2());
                        } else if (bean.getType().equals(RongJsonUtil.typeNinetyNine)) {
                            Intent i = new Intent(ChatService.this, MasterChatActivity.class);
                            // A service is not an Activity context, so the activity can only be
                            // started in a new task.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("UseR_bEan", bean);
                            startActivity(i);
                        } else if (bean.getType().equals(RongJsonUtil.typeNinetyEight) || bean.getType().equals(RongJsonUtil.typeOneHundred)) {
                            EventBus.getDefault().post(new EventType.MasterChat(bean));
                        } else if (bean.getStructType().equals("1")) {
                            saveGroupMessage(bean, 0);
                        } else {
                            saveMessage(bean, 0);
                        }
                        break;
                    }
                    case 1:
                        if (msg.obj instanceof MessageContent) {
                            messageContent = ((TextMessage) ((MessageContent) msg.obj)).getContent();
                        } else {
                            messageContent = (String) msg.obj;
                        }
                        Mlog.logError("消息送出 : " + messageContent);
                        RongJsonBean json = RongJsonUtil.parseRongJson(messageContent);
                        // An outgoing message is stored only when it is a group message of type
                        // codeTen; everything else is only logged.
                        if (json.getStructType().equals("1")) {
                            // An empty timestamp falls back to the current time; otherwise the
                            // string is parsed, so "1500" becomes 1500L.
                            long time = TextUtils.isEmpty(json.getTimestamp()) ? System.currentTimeMillis() : Long.parseLong(json.getTimestamp());
                            if (json.getType().equals(RongJsonUtil.codeTen)) {
                                GroupGreen groupmessage = new GroupGreen(null, time, selfName, json.getUsername(), json.getNickname(),
                                        json.getAvatar(), Integer.parseInt(json.getGender()), json.getMessage(), json.getImage(),
                                        Integer.parseInt(json.getType()), 0, 1, 0, Integer.valueOf(json.getDuration()), json.getGroupId(), json.getGroupName(), json.getAmount(), json.getGroupIcon());
                                groupDao.insert(groupmessage);
                                notifyGroupMessage(groupmessage);
                            }
                        }
                        break;
                    case -1:
                        // The bean is only queued here, not sent; sending waits for the next
                        // RongConnected event.
                        ChatReSendBean bean = (ChatReSendBean) msg.obj;
                        synchronized (resendQueue) {
                            resendQueue.add(bean);
                        }
                        break;
                }
            }
        };
        // Registers the handler so LiveKit delivers chat messages to it; onDestroy removes it
        // again.
        LiveKit.addGlobalHandler(chatHandler);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void ResendMsg(EventType.RongConnected c) {
        List<ChatReSendBean> pending;
        synchronized (resendQueue) {
            pending = new ArrayList<>(resendQueue);
            resendQueue.clear();
        }
        Mlog.logError(Thread.currentThread() + ":连接成功知道了" + pending.size());
        for (int i = 0; i < pending.size(); i++) {
            ChatReSendBean bean = pending.get(i);
            MessageContent msgCount = bean.getMsgCount();
            Mlog.logError("重发：" + ((TextMessage) msgCount).getContent());
            if (bean.getStrcutType().equals("1")) {
                LiveKit.sendSpecialGroupMessage(msgCount, bean.getChatusername());
            } else {
                LiveKit.sendPrivateMessageIfNotBlocked(msgCount, bean.getChatusername());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Mlog.logError("ChatService------------onStartCommand");

        if (presenter == null) {
            presenter = new CommonPresenter();
        }

        /* 先保存自己的信息 */
        selfName = getApp().getUserLoginBean().getUsername();
        Mlog.logError("chatservice-----selfName=" + selfName);
        selfNickname = getApp().getUserLoginBean().getNickname();
        selfImageUrl = (getApp().getUserLoginBean().getImageUrl());
        selfGender = getApp().getUserLoginBean().getGender() + "";

        // The DAOs are copied from GreenDaoUtil's static fields; the handler's save paths use
        // these copies.
        messageDao = GreenDaoUtil.messageDao;
        relationDao = GreenDaoUtil.relationDao;
        groupDao = GreenDaoUtil.groupDao;

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so this method runs again and refills the user and DAO fields.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Mlog.logError("ChatService------------onDestory");
        // The handler is unregistered before its looper quits, so LiveKit stops posting to it.
        // Quitting drops any pending messages, including delayed badge refreshes.
        LiveKit.removeGlobalHandler(chatHandler);
        handlerThread.getLooper().quit();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public App getApp() {
        return (App) getApplication();
    }

    /* 需要保存下一条新消息 */
    public void saveMessage(RongJsonBean json, int type) {
        long time = TextUtils.isEmpty(json.getTimestamp()) ? System.currentTimeMillis() : Long.parseLong(json.getTimestamp());
        /* 根据json的 不同type来进行区分 */
        if (json.getType().equals(RongJsonUtil.codeThree)) {
            Mlog.logError("没打开的礼物消息--------------" + json.toString());
            // Records a relation of kind "2" between the user and the sender before the row is
            // stored.
            GreenDaoUtil.addRelation(selfName, json.getUsername(), "2");
            MessageGreen msgType3 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), json.getMessage(), "0", Integer.parseInt(json.getType()), type, 1, 0);
            messageDao.insert(msgType3);         //保存消息记录
            notifyMessage(msgType3);
        } else if (json.getType().equals(RongJsonUtil.codeFive)) {
            Mlog.logError("打开的礼物消息--------------");
            MessageGreen msgType5 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), json.getAmount(), "0", Integer.parseInt(json.getType()), type, 1, 0);
            messageDao.insert(msgType5);         //保存消息记录
            notifyMessage(msgType5);
        } else if (json.getType().equals(RongJsonUtil.codeSix)) {
            Mlog.logError("图片传url消息-------------");
            MessageGreen msgType6 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), json.getMessage(), json.getImage(), Integer.parseInt(json.getType()), type, 1, 0);
            messageDao.insert(msgType6);         //保存消息记录
            notifyMessage(msgType6);
        } else if (json.getType().equals(RongJsonUtil.codeTwo)) {
            Mlog.logError("之前老版本的图片传base64消息------------");
            MessageGreen msgType2 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), json.getMessage(), json.getImage(), Integer.parseInt(json.getType()), type, 1, 0);
            messageDao.insert(msgType2);         //保存消息记录
            notifyMessage(msgType2);
        } else if (json.getType().equals(RongJsonUtil.codeEight) || json.getType().equals(RongJsonUtil.codeNine) ||
                json.getType().equals(RongJsonUtil.codeTwelve) || json.getType().equals(RongJsonUtil.codeFourteen) ||
                json.getType().equals(RongJsonUtil.codeSixteen) || json.getType().equals(RongJsonUtil.codeEighteen) || json.getType().equals(RongJsonUtil.codeSeventeen)) {   //视频消息
            Mlog.logError(Thread.currentThread()+"视频消息--------------------");
            MessageGreen msgType8;
            // A share flag of 1 also sends a follow request for the sender.
            if (json.getShare() == 1) {
                presenter.follow(selfName, json.getUsername());
            }
            String message = json.getMessage();
            // The thumbnail URL replaces everything after the last dot with jpg, so "v/clip.mp4"
            // becomes "v/clip.jpg".
            String imagemurl = message.substring(0, message.lastIndexOf(".")) + ".jpg";
            String msg;
            if (json.getType().equals(RongJsonUtil.codeTwelve) || json.getType().equals(RongJsonUtil.codeFourteen)) {
                // For codeTwelve and codeFourteen, an extra kindThirteen row built from message2
                // is inserted first. It is posted straight to EventBus, without a badge refresh.
                MessageGreen messageGreen13 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                        Integer.parseInt(json.getGender()), json.getMessage2(), json.getImage(), RongJsonUtil.kindThirteen, 1, 1, 1);
                messageDao.insert(messageGreen13);
                EventBus.getDefault().post(messageGreen13);
            }
            if (json.getType().equals(RongJsonUtil.codeTwelve) || json.getType().equals(RongJsonUtil.codeFourteen)) {
                // For these two types the stored text is host and message joined by a comma, so
                // host "h1" with "a.mp4" gives "h1,a.mp4". A relation with the host is also
                // recorded, and the host is followed quietly unless the sender is
                // App.supportEmail.
                msg = json.getHost() + "," + json.getMessage();
                GreenDaoUtil.addRelation(selfName, json.getHost(), "2");
                if (!json.getUsername().equals(App.supportEmail))
                    presenter.followUserQuietly(selfName, json.getHost());
            } else {
                msg = json.getMessage();
            }
            Mlog.logError(json.getDuration() + "视频Message为：" + msg);
            // Unlike the other branches, the video row also stores the duration parsed from the
            // bean.
            msgType8 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), msg, imagemurl, Integer.parseInt(json.getType()), type, 1, 0, Integer.valueOf(json.getDuration()));
            messageDao.insert(msgType8);         //保存消息记录
            notifyMessage(msgType8);
        } else if (json.getType().equals(RongJsonUtil.codeTen)) {
            Mlog.logError("video获得打赏的消息------------");
            GreenDaoUtil.addRelation(selfName, json.getUsername(), "2");
            MessageGreen msgType10 = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), json.getMessage(), json.getImage(), Integer.parseInt(json.getType()), type, 1, 0);
            messageDao.insert(msgType10);         //保存消息记录
            notifyMessage(msgType10);
        } else if (json.getType().equals(RongJsonUtil.codeSeven)) {
            /** 私人直播邀请消息 */
            Mlog.logError("私人直播邀请消息---------");
            // The invite is kept only when show_secretParty is 1 and the user pays; otherwise it
            // is dropped without a row or a notification. The room goes into the image column.
            if (LocalUserInfo.getUserInfo().getShow_secretParty() == 1 && LocalUserInfo.getUserInfo().isPayUser()) {
                MessageGreen msgtype = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                        Integer.parseInt(json.getGender()), json.getMessage(), json.getRoom(), Integer.parseInt(json.getType()), type, 1, 0);
                messageDao.insert(msgtype);         //保存消息记录
                notifyMessage(msgtype);
            }
        } else {
            MessageGreen messagegreen = new MessageGreen(null, time, selfName, json.getUsername(), json.getNickname(), json.getAvatar(),
                    Integer.parseInt(json.getGender()), json.getMessage(), json.getImage(), Integer.parseInt(json.getType()), type, 1, 0);
            Mlog.logError("其他消息-------------");
            messageDao.insert(messagegreen);         //保存消息记录
            notifyMessage(messagegreen);
        }
    }

    /**
     * Stores or applies a group event by type. The codeThirtyOne and codeThirty types first remove
     * username2 from the group in GreenDaoUtil, then insert a row and post ReloadGroupMsg. The
     * codeThirtyTwo and codeThirtyThree types insert nothing; they overwrite the text of existing
     * rows matched by type or by content, then post ReloadGroupMsg. codeZero is ignored.
     */
    private void saveGroupMessage(RongJsonBean bean, int type) {
        long time = TextUtils.isEmpty(bean.getTimestamp()) ? System.currentTimeMillis() : Long.parseLong(bean.getTimestamp());
        if (bean.getType().equals(RongJsonUtil.codeThirtyFour)) {
            GroupGreen message = new GroupGreen(null, time, selfName, bean.getUsername(), bean.getNickname(), bean.getAvatar(),
                    Integer.parseInt(bean.getGender()), bean.getMessage(), bean.getImage(), Integer.parseInt(bean.getType()), type, 1, 0,
                    Integer.valueOf(bean.getDuration()),
                    bean.getGroupId(), bean.getGroupName(),
                    bean.getAmount(), bean.getGroupIcon());
            groupDao.insert(message);         //保存消息记录
            notifyGroupMessage(message);
        } else if (bean.getType().equals(RongJsonUtil.codeThirtyOne) || bean.getType().equals(RongJsonUtil.codeThirty)) {
            GreenDaoUtil.removeGroupsByUser(bean.getGroupId(), bean.getUsername2());
            GroupGreen message = new GroupGreen(null, time, selfName, bean.getUsername(), bean.getNickname(), bean.getAvatar(),
                    Integer.parseInt(bean.getGender()), bean.getMessage(), bean.getImage(), Integer.parseInt(bean.getType()), type, 1, 0,
                    Integer.valueOf(bean.getDuration()),
                    bean.getGroupId(), bean.getGroupName(),
                    bean.getAmount(), bean.getGroupIcon());
            groupDao.insert(message);         //保存消息记录
            notifyGroupMessage(message);
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(bean.getGroupId()));
        } else if (bean.getType().equals(RongJsonUtil.codeThirtyTwo)) {
            List<GroupGreen> messages = GreenDaoUtil.getGroupMessagesByType(bean.getGroupId(), bean.getUrl(), bean.getUsername());
            for (int i = 0; i < messages.size(); i++) {
                GreenDaoUtil.updateGroupMessage(messages.get(i), bean.getMessage());
            }
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(bean.getGroupId()));
        } else if (bean.getType().equals(RongJsonUtil.codeThirtyThree)) {
            List<GroupGreen> groupMessages = GreenDaoUtil.getGroupMessagesByContent(bean.getGroupId(), bean.getUrl(), bean.getUsername());
            for (int i = 0; i < groupMessages.size(); i++) {
                GreenDaoUtil.updateGroupMessage(groupMessages.get(i), bean.getMessage());
            }
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(bean.getGroupId()));
        } else if (bean.getType().equals(RongJsonUtil.codeZero)) {

        } else if (bean.getType().equals(RongJsonUtil.codeThirtyEight)) {
            // This type uses the longer constructor that also stores the gift and groupData2, with
            // "0" in the image column.
            GroupGreen message = new GroupGreen(null, time, selfName, bean.getUsername(), bean.getNickname(), bean.getAvatar(),
                    Integer.parseInt(bean.getGender()), bean.getMessage(), "0", Integer.parseInt(bean.getType()), type, 1, 0,
                    Integer.valueOf(bean.getDuration()),
                    bean.getGroupId(), bean.getGroupName(),
                    bean.getAmount(), bean.getGroupIcon(), bean.getGift(), bean.getGroupData2());
            groupDao.insert(message);         //保存消息记录
            notifyGroupMessage(message);
        } else if (bean.getType().equals(RongJsonUtil.codeThirtyNine)) {
            String content = bean.getMessage();
            String videoid = bean.getGift();
            String groupid = bean.getGroupId();
            // The gift field serves as the video id: every matching row of this user and group
            // gets the new text and image "1". The new GroupGreen built afterwards is only posted
            // on EventBus and never inserted, so it triggers no badge refresh.
            List<GroupGreen> messages = GreenDaoUtil.getGroupsBySource(selfName, groupid, videoid);
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setMessage(content);
                messages.get(i).setImage("1");
                groupDao.update(messages.get(i));
            }
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(bean.getGroupId()));

            GroupGreen message = new GroupGreen(null, time, selfName, bean.getUsername(), bean.getNickname(), bean.getAvatar(),
                    Integer.parseInt(bean.getGender()), bean.getMessage(), "1",
                    Integer.parseInt(bean.getType()), type, 1, 0,
                    Integer.valueOf(bean.getDuration()),
                    bean.getGroupId(), bean.getGroupName(),
                    bean.getAmount(), bean.getGroupIcon(), bean.getGift(), bean.getGroupData2());
            EventBus.getDefault().post(message);
        } else if (bean.getType().equals(String.valueOf(RongJsonUtil.kindFortyTwo))) {
            // For kindFortyTwo, desc takes the group icon position and cut takes the last
            // argument.
            GroupGreen message = new GroupGreen(null, time, selfName, bean.getUsername(), bean.getNickname(), bean.getAvatar(),
                    Integer.parseInt(bean.getGender()), bean.getMessage(), "0", Integer.parseInt(bean.getType()), type, 1, 0,
                    Integer.valueOf(bean.getDuration()),
                    bean.getGroupId(), bean.getGroupName(),
                    bean.getAmount(), bean.getDesc(), bean.getGift(), bean.getCut());
            groupDao.insert(message);         //保存消息记录
            notifyGroupMessage(message);
        } else {
            GroupGreen message = new GroupGreen(null, time, selfName, bean.getUsername(), bean.getNickname(), bean.getAvatar(),
                    Integer.parseInt(bean.getGender()), bean.getMessage(), bean.getImage(), Integer.parseInt(bean.getType()), type, 1, 0,
                    Integer.valueOf(bean.getDuration()),
                    bean.getGroupId(), bean.getGroupName(),
                    bean.getAmount(), bean.getGroupIcon());
            Mlog.logError("其他消息-------------");
            groupDao.insert(message);         //保存消息记录
            notifyGroupMessage(message);
        }
    }

    /**
     * Posts the row itself first, then the badge events.
     */
    public static void notifyGroupMessage(GroupGreen groupMessage) {
        EventBus.getDefault().post(groupMessage);
        refreshGroupBadge(groupMessage);
    }

    /**
     * Posts EventMessRefresh right away and BadageRefresh 800 ms later on chatHandler. Each call
     * schedules its own delayed post, so three quick messages produce three badge refreshes.
     * chatHandler must already exist.
     */
    public static void refreshGroupBadge(GroupGreen groupMessage) {
        EventBus.getDefault().post(new EventMessRefresh(groupMessage));

        chatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessRefresh.BadageRefresh());
            }
        }, 800);
    }

    public static void notifyMessage(MessageGreen messageGreen) {
        EventBus.getDefault().post(messageGreen);
        refreshMessageBadge(messageGreen);
    }

    /**
     * Same timing as refreshGroupBadge, for private rows.
     */
    public static void refreshMessageBadge(MessageGreen messageGreen) {
        EventBus.getDefault().post(new EventMessRefresh(messageGreen));

        chatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessRefresh.BadageRefresh());
            }
        }, 800);
    }

}
