/*
 * Shows a non-cancelable, centred countdown dialog whose hint and action text depend on the
 * logged-in user's discover-call charge settings. The constructor reads LocalUserInfo once, picks
 * the texts by the checkbox-hidden flag and builds the dialog. showCountdown shows it, attaches
 * the caller's action to the add-time text and starts a one-second Rx interval; each tick lowers
 * countdown, and at zero it dismisses. dismiss both closes the dialog and unsubscribes the timer.
 * The cancelled flag and the checkbox state stay readable by the caller afterwards.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 注意：内部使用 context <br/>
 */

public class DiscoverPayDialog {

    Context context;
    Dialog dialog;
    View rootView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_addTime)
    TextView tvAddTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.c_box)
    CheckBox cBox;
    UserLoginBean userInfo;
    @BindView(R.id.linear_notify)
    LinearLayout linear_notify;

    /**
     * Kept so dismiss can stop the interval; otherwise ticks would keep firing after the dialog
     * closes.
     */
    Subscription timerSubscription;

    /**
     * Seconds left. showCountdown overwrites it from its millisecond argument, and each tick
     * lowers it by one.
     */
    int countdown = 60;



    public DiscoverPayDialog(Context context) {
        this.context = context;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(2131361935, null);

            ButterKnife.bind(this, rootView);
            // User info is read only here, so later changes to the charge settings are not seen
            // until a new dialog is built.
            userInfo = LocalUserInfo.getUserInfo();

            String text = userInfo.getDiscover_call_charge_amount_v2() + "";
            String text2 = userInfo.getDiscover_call_charge_time_v2() / 60 + "";

            int code = userInfo.getDiscover_call_checkbox_hidden();
            // Only 0 and 1 are handled. Any other value leaves the hint and add-time texts as the
            // layout has them and leaves the notify row's visibility unchanged.
            if (code == 0) {
                linear_notify.setVisibility(View.VISIBLE);
                // This format string gets only the charge amount, while the code 1 branch also
                // passes text2, which only that branch uses.
                String hint= String.format(context.getResources().getString(2131689650), text);
                tvHint.setText(hint);
                tvAddTime.setText(context.getResources().getString(2131689641));
            } else if (code == 1) {
                linear_notify.setVisibility(View.GONE);
                String hint= String.format(context.getResources().getString(2131689649), text, text2);
                tvHint.setText(hint);
                tvAddTime.setText(context.getResources().getString(2131689475));

            }

            // Unlike the other dialogs in this package, this one uses the default Dialog theme.
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancelled =false;
                dismiss();
                break;
        }
    }

    /**
     * Defaults to false; only setCancelled and the cancel handler change it.
     */
    private boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Reads the checkbox as it is now. The checkbox sits in the notify row, which is made visible
     * only when the checkbox-hidden flag is 0.
     */
    public boolean isCheckBoxChecked(){
        return cBox.isChecked();
    }

    /**
     * Does nothing if the dialog is already showing, so a second call cannot start a second timer.
     * timeInMs becomes whole seconds by integer division. Example: 60000 gives 60, shown at once,
     * then 59 after one second, and after the sixtieth tick it reaches 0 and dismisses. Any value
     * under 1000 gives 0, so the first tick shows -1 and dismisses.
     */
    public void showCountdown(View.OnClickListener clickListener,int timeInMs) {
        if (!dialog.isShowing() && dialog != null) {
            countdown = timeInMs / 1000;
            dialog.show();
            tvAddTime.setOnClickListener(clickListener);
            // doOnSubscribe shows the starting value at once, since the first interval tick
            // arrives only after one second. Subscription and delivery both run on the main
            // thread, so tick can update the TextView directly.
            timerSubscription=Observable.interval(1L, TimeUnit.SECONDS).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    tvTime.setText(countdown+"");
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            tick((Long)o);
                        }

                        @Override
                        public void onCompleted() {
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            unsubscribe();
                        }

                        // The emitted tick count is ignored; progress comes from the shared
                        // countdown field.
                        public void tick(Long elapsed){
                            countdown--;
                            tvTime.setText(countdown+"");
                            if(countdown<=0){
                                // Observable.interval never completes by itself, so this dismiss,
                                // which also unsubscribes, is what stops the timer at zero.
                                dismiss();
                            }
                        }
                    });


        }
    }

    /**
     * Closing and unsubscribing happen together so no tick runs against a dismissed dialog.
     */
    public void dismiss() {
        if (dialog.isShowing() && dialog != null) {
            dialog.dismiss();
            if(timerSubscription!=null&&!timerSubscription.isUnsubscribed()){
                timerSubscription.unsubscribe();
            }

        }
    }
}
