/*
 * Polls the server every 5 seconds for a payload for the logged-in user and opens an alert screen
 * for the ones it acts on. onCreate builds the biz object and starts a Timer. Each tick fetches
 * the payload on the io scheduler and delivers it on the main thread, where only payloads with
 * status 1 reach the outer handlePayload, which picks the alert mode. onDestroy cancels the timer,
 * so ticks run only while the service exists.
 */
package com.zenrafen.live.coco.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.dialog.AlertActivity;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 定时监测payload
 */
public class CakeService extends Service {

    /**
     * Created in onCreate before startTimer, because every tick uses it.
     */
    UserInfoBiz userInfoBiz;

    Timer timer;
    TimerTask timerTask;
    static String emptyText="";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Mlog.logError("CakeService----------onCreate");

        userInfoBiz=new IUserInfoBiz();

        startTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Mlog.logError("CakeService----------onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    public void startTimer() {

        timer = new Timer();
        //initialize the TimerTask's job
        timerTask = new TimerTask() {
            public void run() {

                getApp();
                // Reads the login's username again on each tick, on the Timer thread.
                userInfoBiz.getPayLoad(App.getUserLoginBean().getUsername())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PayLoad>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped; the next tick simply asks again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PayLoad payLoad) {
                        handlePayload(payLoad);
                    }

                    public void handlePayload(PayLoad payLoad) {
                        if (payLoad != null && payLoad.getStatus() == 1) {
                            Mlog.logError("payload = " + GsonUtil.toJson(payLoad));
                            CakeService.this.handlePayload(payLoad);
                        }
                    }
                });
            }
        };
        // Both branches use a 5000 ms first delay and a 5000 ms period.
        if (App.isFastPolling())
            //schedule the timer, after the first 5000ms the TimerTask will run every 5s
            timer.schedule(timerTask, 5000, 5000);
        else
            //schedule the timer, after the first 5000ms the TimerTask will run every 5s
            timer.schedule(timerTask, 5000, 5000);
    }

    private void handlePayload(PayLoad payLoad) {
        int system = payLoad.getSystem();
        int type = payLoad.getType();
        payLoad.getRoom();

        // system takes priority over type, e.g. system 1 with type 4 opens mode 3 even while
        // notifications are suppressed.
        if (system == 1) {
            AlertActivity.start(this, payLoad, 3);
        } else {

            // Only type 4 leads to an alert; any other type is ignored.
            switch (type){
             case 4:
                     if (!App.suppressNotifications)
                         AlertActivity.start(this, payLoad, 4);
             break;
            }
    }
    }

    /**
     * Relies on startTimer having run, which onCreate ensures; otherwise timer would be null.
     */
    public void stopTimer() {
        // stopping timer
        timer.cancel();
        // stopping timer task
        timerTask.cancel();
    }

    /**
     * life's end at here
     */
    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    public App getApp() {
        return (App) getApplication();
    }
}
