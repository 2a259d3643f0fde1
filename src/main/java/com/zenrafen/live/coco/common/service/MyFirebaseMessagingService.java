/*
 * Receives Firebase data messages, parses each data value as a JSON notification, and posts a
 * system notification unless the logged-in user sent it. showNotification creates the channel and
 * builds the notification. buildIntent picks the activity that a tap opens from the payload's
 * system flag, type and room. For some payloads buildIntent also starts AlertActivity at once, as
 * a side effect. The static notificationId is shared by every call and grows after each post, so
 * notifications don't replace one another and each PendingIntent gets its own request code.
 */
package com.zenrafen.live.coco.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.dialog.AlertActivity;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.MyNotification;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.Map;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Serves as both the notification id and the PendingIntent request code. It goes up by one
     * after each posted notification and is not reset anywhere in this class, so earlier
     * notifications stay visible.
     */
    public static int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Every key in the data map is treated as holding one JSON notification, so a message with
        // several entries can post several notifications.
        Set<String> keys = data.keySet();
        for (String key : keys) {
            String json = data.get(key);
            Mlog.logError("msg : " + json);
            try {
                // Any exception thrown in this block, such as from bad JSON or a null login bean,
                // is caught below and only logged, so the loop still goes on to the next key.
                MyNotification myNotification = GsonUtil.fromJson(json, MyNotification.class);
                //如果是自己发的推送，不会弹通知
                String myUsername = App.getUserLoginBean().getUsername();
                // An empty username, meaning no logged-in user, suppresses every notification. A
                // missing payload always shows. Otherwise the notification shows only when the
                // names differ: user "amy" getting a payload named "amy" sees nothing.
                if (!TextUtils.isEmpty(myUsername) && (myNotification.getPayload() == null
                        || !myUsername.equals(myNotification.getPayload().getName()))) {
                    showNotification(myNotification);
                }
            } catch (Exception e) {
                Mlog.logError("notification error : " + e);
            }
        }
    }

    private void showNotification(MyNotification myNotification) {
        Intent intent;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating a channel with the same id
        // again on later calls leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Channel_Id", "Channel_Name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // VISIBILITY_SECRET keeps these notifications off the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        Notification notification = null;
        //处于这些页面时，通知不设置点击跳转
        if (App.inLiveRoom || App.inDiamondPage
                || App.inRechargePage || App.inEventPage
                || App.inPrivateCall || App.inPromotionPage) {
            // buildIntent is still called here so that its side effects happen, such as starting
            // AlertActivity for system payloads, even though the intent it returns is not attached
            // to this notification.
            intent = buildIntent(myNotification);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "Channel_Id")
                            .setSmallIcon(2131493092)
                            .setContentTitle(myNotification.getName())
                            .setContentText(myNotification.getMessage())
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri);
            notification = mBuilder.build();
            notificationManager.notify(notificationId, notification);
            notificationId++;
        } else {
            intent = buildIntent(myNotification);
            // PendingIntents that differ only in extras would match each other, so using
            // notificationId as the request code keeps each notification's target separate.
            // FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "Channel_Id")
                            .setSmallIcon(2131493092)
                            .setContentTitle(myNotification.getName())
                            .setContentText(myNotification.getMessage())
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            notification = mBuilder.build();
            notificationManager.notify(notificationId, notification);
            notificationId++;
        }
    }

    //根据payload做页面跳转
    private Intent buildIntent(MyNotification myNotification) {
        // Checks run in priority order: system == 1 first, then a nonzero type, then a nonempty
        // room. MainActivity is the fallback whenever none applies or there is no payload.
        if (myNotification.getPayload() != null) {
            PayLoad payLoad = myNotification.getPayload();
            int system = payLoad.getSystem();
            int webrtc = payLoad.getType();
            String room = payLoad.getRoom();
            // System notices return a MainActivity intent, but they also open AlertActivity right
            // away, when the message is received rather than on tap. The message text is copied
            // into the payload first so the alert can show it.
            if (system == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                payLoad.setMsg(myNotification.getMessage());
                AlertActivity.start(this,payLoad,3);
                return intent;
            }
            //非系统发的通知
            else if (webrtc != 0) {
                Intent intent = new Intent(this, LiveRoomActivity.class);
                Bundle bundle = new Bundle();
                // The room number is set for every type branch. The default branch swaps in a new
                // intent, which drops it.
                bundle.putString("LiVE_rOom_nO",payLoad.getRoom());
                switch (webrtc) {
                    case 1:
                        // Type 1 sets a launch type only when the user is not already in a live
                        // room. Otherwise the intent carries just the room number.
                        if (!App.inLiveRoom){
                            bundle.putInt("LiVE_TypE",1003);
                        }
                        intent.putExtras(bundle);
                        break;
                    case 2:
                        // Types 2 and 3 carry the same extras except for the watch type: 0 here, 2
                        // for type 3.
                        bundle.putInt("LiVE_TypE",1005);
                        bundle.putInt("LiVE_WatCh_TyPE",0);
                        bundle.putLong("LiVE_uiD1",0);
                        bundle.putLong("LiVE_UiD2",0);
                        bundle.putString("LiVE_UsERNaME",payLoad.getUsername());
                        intent.putExtras(bundle);
                        break;
                    case 3:
                        bundle.putInt("LiVE_TypE",1005);
                        bundle.putInt("LiVE_WatCh_TyPE",2);
                        bundle.putLong("LiVE_uiD1",0);
                        bundle.putLong("LiVE_UiD2",0);
                        bundle.putString("LiVE_UsERNaME",payLoad.getUsername());
                        intent.putExtras(bundle);

                        break;
                    case 4:
                        // Type 4 opens AlertActivity immediately unless the user is in a live room
                        // or a private call. It then builds a fresh intent, re-putting the room
                        // with the same value it already had.
                        if (!App.inLiveRoom && !App.inPrivateCall)
                            AlertActivity.start(this,payLoad,4);
                        intent = new Intent(this, LiveRoomActivity.class);
                        bundle.putString("LiVE_rOom_nO",payLoad.getRoom());
                        bundle.putString("LiVE_UsERNaME",payLoad.getUsername());
                        bundle.putInt("LiVE_TypE",1005);
                        bundle.putInt("LiVE_WatCh_TyPE",2);
                        bundle.putInt("LiVE_SECRET_WatCh_TyPE",3);
                        bundle.putLong("LiVE_uiD1",0);
                        bundle.putLong("LiVE_UiD2",0);
                        intent.putExtras(bundle);
                        // SINGLE_TOP reuses a LiveRoomActivity already on top of the stack and
                        // delivers the new extras to it, instead of stacking a second copy.
                        intent.addFlags (Intent. FLAG_ACTIVITY_SINGLE_TOP) ;
                        break;
                    default:
                        // Any type other than 1 to 4 falls back to the home screen.
                        intent = new Intent(this, MainActivity.class);
                        break;
                }
                return intent;
            } else {
                // This is reached only when type is 0. A nonempty room opens RoomActivity with a
                // room bean derived from the payload. The bean must be Parcelable or Serializable
                // for putExtra to accept it.
                if (!TextUtils.isEmpty(room)) {
                    Intent intent = new Intent(this, RoomActivity.class);
                    GetRoomBean getRoomBean = payLoad.toRoomBean();
                    getRoomBean.toFriend();
                    intent.putExtra("MAtCh_gEt_roOm_BEan", getRoomBean);
                    intent.putExtra("maTch_sEX", 0);
                    intent.addFlags (Intent. FLAG_ACTIVITY_SINGLE_TOP) ;
                    return intent;
                } else {
                    //点击通知后跳转首页事件
                    Intent intent = new Intent(this, MainActivity.class);
                    return intent;
                }
            }
        } else {
            //当payload里为空时
            Intent intent = new Intent(this, MainActivity.class);
            return intent;
        }
    }
}
