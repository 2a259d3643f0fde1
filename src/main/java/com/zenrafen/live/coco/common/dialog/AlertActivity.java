/*
 * Shows a top-of-screen alert built from a push payload: it plays the notification sound and shows
 * the payload's message with an icon. start puts the payload and an alert type into the intent.
 * onCreate prepares the room API and icon for types 1, 2 and 4; for type 3 it hides the container,
 * shows the system icon if any, and schedules its own close after the payload's delay. cancel
 * sends a room rejection for payload type -1 and then finishes. accept posts close events on
 * EventBus and opens a room, a live broadcast or a live watch according to the payload type.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.api.RoomApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 弹窗
 */

public class AlertActivity extends Activity {
    @BindView(2131230931)
    CircleImageView civHead;
    @BindView(2131231632)
    TextView tvMsg;
    @BindView(R.id.container)
    View container;
    private int alertType;
    RoomApiService roomApi;
    PayLoad payload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(2131361819);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Missing alert types fall back to 3, the self-closing system alert.
        alertType = getIntent().getIntExtra("AleRT_TyPE", 3);
        // The payload must be present, because its message is read right after the sound starts.
        payload = (PayLoad) getIntent().getSerializableExtra("AleRT_puSH");
        playAlertSound();
        tvMsg.setText(payload.getMsg());
        // roomApi is created only for these alert types, and cancel relies on it when the payload
        // type is -1.
        if (alertType == 1 || alertType == 2 || alertType == 4) {
            roomApi = ServiceGenerator.createRxService(RoomApiService.class);
            ParamUtil.loadImage(payload.getIcon(), this, civHead);
            if (alertType == 4) {
            }

        } else if (alertType == 3) {
            container.setVisibility(View.GONE);
            String system_icon = payload.getSystem_icon();
            // Passed to postDelayed in milliseconds; a value of 5000 closes the alert after five
            // seconds.
            int time = payload.getSystem_show();
            if (!TextUtils.isEmpty(system_icon)) {
                GlideApp.with(this).load(system_icon).into(civHead);
            } else {
                civHead.setVisibility(View.GONE);
            }
            handler.postDelayed(new CloseRunnable(), time);
        }
    }
    /**
     * Created when the activity object is constructed, so it posts to the main thread; onDestroy
     * clears its pending callbacks.
     */
    Handler handler = new Handler();
    class CloseRunnable implements Runnable {


        @Override
        public void run() {
            // Skips finish if the user already closed the alert before the delay ran out.
            if (!isFinishing()) {
                finish();

            }
        }
    }

    @OnClick
    public void cancel() {
        // For a room call (payload type -1), sends status "5" to the room API. The response is
        // ignored and the activity finishes without waiting for it.
        if (payload.getType() == -1) {
            //Reject room
            roomApi.updateRoom(payload.getRoom(), App.getUserLoginBean().getUsername(), "5", App.hs2Token).enqueue(new Callback<ResultStatus>() {
                @Override
                public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                }

                @Override
                public void onFailure(Call<ResultStatus> call, Throwable t) {
                }
            });
        }
        finish();

    }

    @OnClick
    public void accept() {
        // Both close events are posted for every payload type. Types other than -1, 1 and 4 post
        // them but open nothing and leave this activity open.
        EventBus.getDefault().post(new EventType.CloseRoom());
        EventBus.getDefault().post(new EventType.CloseChatRoom());
        if (payload.getType() == -1) {
            openRoom();
        } else if (payload.getType() == 1) {
            openLive();
        }else if (payload.getType() == 4) {
            openLiveWatch();
        }
    }

    /**
     * Converts the payload into a room bean marked as coming from a call. SINGLE_TOP reuses an
     * existing room activity at the top of the stack instead of stacking another.
     */
    private void openRoom() {
        Intent intent = new Intent(this, RoomActivity.class);
        GetRoomBean bean = payload.toRoomBean();
        bean.setFromCall(true);
        intent.putExtra("MAtCh_gEt_roOm_BEan", bean);
        intent.putExtra("maTch_sEX", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the live room for the payload's room number with live type 1003; openLiveWatch uses
     * 1005 with extra watch settings and the payload's username.
     */
    private void openLive() {
        Mlog.logError("toLive:" + payload.toString());
        Intent intent = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LiVE_rOom_nO",payload.getRoom());
        bundle.putInt("LiVE_TypE",1003);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void openLiveWatch() {
        Mlog.logError("toliveWatch:" + payload.toString());
        Intent intent = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LiVE_rOom_nO",payload.getRoom());
        bundle.putString("LiVE_UsERNaME",payload.getUsername());
        bundle.putInt("LiVE_TypE",1005);
        bundle.putInt("LiVE_WatCh_TyPE", 2);
        bundle.putInt("LiVE_SECRET_WatCh_TyPE",3);
        bundle.putLong("LiVE_uiD1",0);
        bundle.putLong("LiVE_UiD2",0);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void playAlertSound() {
        Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Plays the default notification sound. An IOException is logged and the player released,
        // so the alert still shows.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(AlertActivity.this, url);
            player.prepare();
            // The player releases itself when playback completes, so no field has to hold it.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }
    }


    public static void start(Context context, PayLoad payLoad, int aleRTType) {
        // Type 4 alerts are dropped for users who are not paying users, and no activity starts.
        if (aleRTType == 4 && !LocalUserInfo.getUserInfo().isPayUser()) {
            return;
        }
        Intent intent = new Intent(context, AlertActivity.class);
        // NEW_TASK lets callers start this from a Context that is not an Activity, such as a push
        // handler.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AleRT_puSH", payLoad);
        intent.putExtra("AleRT_TyPE", aleRTType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending CloseRunnable so it does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
