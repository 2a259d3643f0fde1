/*
 * Runs the random-match screen. The presenter searches for a partner, and each match it reports
 * appears as a profile card while two worker threads run a skip timer and a progress ring. The
 * worker threads never touch views; they post codes to the handler (0 for the cover, 1 for
 * progress, 2 for skip), and the handler updates the UI. The int state gates the flow:
 * hideProgress sets it to searching, showRoom acts only in that state, and ProgressThread opens
 * RoomActivity only if state is still 1 when the ring fills. The room's result code decides
 * whether matching restarts or the screen closes.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.module.everyone.view.CallEveryoneView;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.CallEveryonePresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.CircleProgress;
import com.zenrafen.live.coco.ui.WhewView;
import com.zenrafen.live.coco.utils.ActivityUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallEveryoneActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, CallEveryoneView {
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.whew)
    WhewView whewView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.circleProgress)
    CircleProgress circleProgress;
    @BindView(R.id.containerShow)
    CardView containerShow;
    @BindView(R.id.civ_head2)
    CircleImageView civHead2;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.frameConver)
    FrameLayout frameConver;

    MediaPlayer mediaPlayer;
    Handler handler;
    CallEveryonePresenter presenter;
    GetRoomBean roomBean;

    /**
     * Match preference read from the intent in initViews, passed to the presenter as a string and
     * forwarded to RoomActivity.
     */
    public int matchSex = 0;
    /**
     * Number of 100 ms ticks the skip button stays visible, set to the login value times 10; a
     * value of 3 gives 30 ticks, about 3 seconds.
     */
    int skipTotal;
    /**
     * Ring position from 0 to 100, written by ProgressThread and onBackPressed and read by the
     * handler on the main thread.
     */
    int progress = 0;
    int state = -1;//-1 initial, 0 searching, 1 room found and counting down, 3 leaving
    /**
     * True while RoomActivity is open; set in startRoomActivity and cleared when the room returns
     * result 1000.
     */
    boolean inRoom = false;
    /**
     * Ticks counted by hideShipThread and compared with skipTotal in the handler.
     */
    int skipCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_call3;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);
        // Falls back to 0 when the extra is absent.
        matchSex = getIntent().getIntExtra("maTch_sEX", 0);
        mediaPlayer = new MediaPlayer();
        skipTotal = getLoginBean().getValue1o1skip()*10;
        whewView.startAnimation();
        presenter = new CallEveryonePresenter(this, getLoginBean().getUsername(), "" + matchSex);
        // The handler is created on the main thread, so this callback runs there and is the one
        // place where worker-thread updates reach views.
        handler = new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    if (progress > 100)
                        progress = 100;
                    circleProgress.setProgress(progress);
                } else if (message.what==2){
                    //hide the skip button once the skip period has run out
                    if (skipCount==skipTotal){
                        tvSkip.setVisibility(View.GONE);
                    }

                }else if (message.what==0){
                    // Message 0 is posted one second after showCoverDelayed and swaps the match
                    // card for the cover.
                    containerShow.setVisibility(View.GONE);
                    frameConver.setVisibility(View.VISIBLE);
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
        int defaultHead = getLoginBean().getDefaultHead();
        ParamUtil.loadImage(getLoginBean().getImageUrl(), this, civHead, defaultHead);

        //提前请求权限
        if (ActivityUtil.requestMissingPermissions(this)) {
            // Matching starts here only when requestMissingPermissions returns true; otherwise
            // onRequestPermissionsResult starts it after the grant.
            presenter.startMatching();

        }
    }

    /**
     * Also bound to the back icon. Setting state 3 and progress 100 makes a running ProgressThread
     * leave its loop at the next check and skip opening a room, because state is no longer 1.
     */
    @OnClick
    @Override
    public void onBackPressed() {
        presenter.stopMatching();
        state = 3;
        progress = 100;
        finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }


    /**
     * ProgressThread calls this on the main thread once the ring fills. RoomActivity is started
     * with request code 0, which onActivityResult handles, and the found room and match preference
     * travel as extras.
     */
    public void startRoomActivity() {
        inRoom = true;
        showCoverDelayed();
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("MAtCh_gEt_roOm_BEan", roomBean);
        intent.putExtra("maTch_sEX", matchSex);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }


    /**
     * Starts a new search only if the presenter is not already matching, so repeated skip taps do
     * not start overlapping searches.
     */
    private void resumeCallIfIdle() {
        if (!presenter.isMatching()) {
            presenter.startMatching();
        }
    }

    @Override
    public void hideProgress() {
        state = 0;
        tip.setText(R.string.finding);
        containerShow.setVisibility(View.GONE);
        frameConver.setVisibility(View.GONE);
        whewView.startAnimation();
    }

    public void showCoverDelayed() {
        whewView.stopAnimation();
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public void showRoom(GetRoomBean output) {
        // A room reported in any state other than 0 is dropped, so a second result during a
        // countdown is ignored.
        if (state == 0) {
            Mlog.logError("GetRoomInfo----" +output.toString());
            roomBean = output;
            state = 1;
            containerShow.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.VISIBLE);
            tip.setText(R.string.found_match);
            bindRoomInfo();
            // Both threads restart their counts. The skip button hides after skipTotal ticks, and
            // the room opens after about 3 seconds (100 steps of 30 ms).
            new hideShipThread().start();
            new ProgressThread().start();
        }
    }

    private void bindRoomInfo() {
        int defaultHead = roomBean.getDefaultHead();
        ParamUtil.loadImage(roomBean.getIcon(), this, civHead2, defaultHead);
        // Gender 1 shows the female icon; any other value, including 0, shows the male icon.
        int genderRes = roomBean.getGender() == 1 ? R.drawable.female : R.drawable.male;
        ivGender.setImageResource(genderRes);
        tvName.setText(roomBean.getNickname());
        tvCountry.setText(roomBean.getCountry());
        ivCountry.setImageDrawable(Utils.getCountryFlag(this, roomBean.getCountry_code()));
    }


    @OnClick
    public void skip() {
        resumeCallIfIdle();
    }




    @Override
    public void showMessage(String message) {
        state = 3;
        showCoverDelayed();
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                })
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                        startActivity(new Intent(CallEveryoneActivity.this, BuyTokenActivity.class));
                    }
                })
                .setCancelable(false)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Mlog.logError("已经返回：" + resultCode);
        // Only the RoomActivity launch (request 0) is handled here. Result 1000 goes back to
        // matching, and any other code, including a cancel, closes this screen.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1000:
                    inRoom = false;
                    presenter.startMatching();
                    break;

                default:
                    onBackPressed();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the search, cancels the presenter and removes the EventBus subscription made in
        // initViews, so no CloseRoom event reaches a destroyed activity.
        presenter.stopMatching();
        presenter.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 31110 is handled, and only grantResults[0] is checked. A grant starts
        // matching; a denial or empty result shows a toast and closes the screen.
        if (requestCode == 31110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startMatching();
            } else {
                showToast(R.string.allow_permission);
                onBackPressed();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * Sleeps on the calling worker thread; an interrupt is printed and swallowed, so the loops
     * that call this keep counting.
     */
    void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    //监听是否关闭房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCloseRoom(EventType.CloseRoom closeRoom) {
        // Runs on the main thread. Leaving through onBackPressed stops matching and ends the
        // progress loop.
        Mlog.logError("CallEveryoneActivity------------------closeRoom");
        onBackPressed();
    }

    /**
     * Raises skipCount to skipTotal in 100 ms steps and posts message 2 after each step, so the
     * handler hides the button on the last tick. With skipTotal 0 the loop never runs and the
     * button stays visible.
     */
    class hideShipThread extends Thread {

        @Override
        public void run() {
            skipCount = 0;
            while (skipCount < skipTotal) {
                sleepMillis(100);
                skipCount++;
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Fills the ring from 0 to 100 in 30 ms steps, posting message 1 each time, then opens the
     * room on the main thread only if state is still 1.
     */
    class ProgressThread extends Thread {
        @Override
        public void run() {
            progress = 0;
            while (progress < 100) {
                sleepMillis(30);
                progress++;
                Mlog.logError("progress-------------" + progress);
                handler.sendEmptyMessage(1);
            }
            if (state == 1) {
                // inRoom only affects logging; the room opens whenever state is 1.
                if (!inRoom) {
                    Mlog.logError("--------------------toRoom");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startRoomActivity();
                    }
                });
            }
        }
    }
}
