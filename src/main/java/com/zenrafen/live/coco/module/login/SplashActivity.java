/*
 * Shows a full-screen splash and, after a one-second delay, routes on the launch intent. An
 * ACTION_VIEW intent with a data URI posts its "v" and "s" query parameters on the EventBus. It
 * then opens the main screen when the app holds face or cake data, and the login screen otherwise.
 * Any other launch derives device identifiers, requests permissions, reports an ad conversion and
 * starts an AppsFlyer and advertising-id lookup. Three flags set by those steps gate
 * tryEnterLogin, which opens the login screen once, after all of them are true.
 */
package com.zenrafen.live.coco.module.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.utils.ActivityUtil;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * deviceIdfa holds ANDROID_ID and is the fallback for gaid; gaid is written from a background
     * thread in initAppsFlyer and may still be null when the login screen opens.
     */
    private String deviceIdfa, appsFlyerId, gaid, cakeUuid, loginTime;
    public final String adWordsTag = "6666";
    /**
     * permissionsChecked, adReported and appsFlyerReady must all be true before tryEnterLogin
     * proceeds; hasEnteredLogin stops a second start of LoginActivity when several paths call it.
     */
    private boolean limitAdTracking, hasEnteredLogin=false, permissionsChecked=false, adReported=false
            , appsFlyerReady = false;

    @Override
    protected int getLayoutId() {
        return 2131361878;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The one-second post keeps the splash visible before any routing or permission prompt
        // starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleIntent();
            }
        }, 1000L);
    }

    /**
     * Only a true result marks permissions done and starts AppsFlyer; on false nothing else
     * happens here, and the permission and settings callbacks below call this method again.
     */
    public void checkPermissions() {
        if (ActivityUtil.requestMissingPermissions(this)) {
            permissionsChecked = true;
            initAppsFlyer();
        }
    }

    /**
     * Finishing removes the splash from the back stack, so Back from the next screen does not
     * return here.
     */
    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String dataString = intent.getDataString();
        String action = intent.getAction();
        Mlog.logError("scheme--------------------" + scheme + "----------dataString=" + dataString + "-----------action=" + action);
        // Runs before the branch, so the user id and auth token in ParamUtil are set on both the
        // deep-link path and the normal path.
        initDeviceIds();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String v = uri.getQueryParameter("v");
                String s = uri.getQueryParameter("s");
                Mlog.logError("urlScheme：v=" + v + "-----------s=" + s);
                EventBus.getDefault().post(new EventType.VideoScheme(v, s));
                String face = getApp().getFace().toString();
                String cakeData = getApp().getCakeData();
                Mlog.logError("face:"+face+"cakeData:"+cakeData);
                // A face that serializes to anything other than "{}", or non-empty cake data,
                // counts as an existing session and goes to main; both empty goes to login.
                if(!face.equals("{}") || !TextUtils.isEmpty(cakeData)){
                    gotoMain();
                }else{
                    gotoLogin();
                }
            }
        } else {
            // Each of these calls can end in tryEnterLogin, which waits until all three flags are
            // set, so their order does not decide when login opens.
            checkPermissions();
            reportAdConversion();

        }
    }

    public void reportAdConversion() {
        // Sets adReported right after the report call, without waiting for any result, and then
        // tries to enter login.
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0.00", false);
        adReported = true;
        tryEnterLogin();

    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void initDeviceIds() {
        deviceIdfa = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Mlog.logError("deviceIdfa-------" + deviceIdfa);
        ParamUtil.setUserId(deviceIdfa);
        // The auth token is the MD5 of the Wi-Fi MAC text followed by ANDROID_ID; a null MAC
        // becomes the text "null" in the concatenation.
        cakeUuid = MD5Help.md5(getMacAddress2() + deviceIdfa);
        Mlog.logError("cakeuuid------------" + cakeUuid);
        ParamUtil.setAuthToken(cakeUuid);
    }

    public String getMacAddress2() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        return mac;
    }

    @SuppressLint("MissingPermission")
    public void initAppsFlyer() {
        appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        Mlog.logError("appsFlyerId----" + appsFlyerId + "========" + appsFlyerId.length());
        // hh is a 12-hour clock with no AM/PM marker, so 14:05:09 formats as "02:05:09", after two
        // spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss");//小写的mm表示的是分钟
        Date date = new Date(System.currentTimeMillis());
        loginTime = sdf.format(date);
        // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs here. Every
        // branch, including all three exceptions, ends with gaid as the session id, falling back
        // to ANDROID_ID.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()) != null) {
                        AdvertisingIdClient.Info adinfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        gaid = adinfo.getId();
                        limitAdTracking = adinfo.isLimitAdTrackingEnabled();
                        Mlog.logError("有gaid：" + gaid);
                    } else {
                        gaid = deviceIdfa;
                        Mlog.logError("没有gaid用idfa：" + gaid);
                    }
                    ParamUtil.setSessionId(gaid);
                } catch (IOException e) {
                    e.printStackTrace();
                    gaid = deviceIdfa;
                    ParamUtil.setSessionId(gaid);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    gaid = deviceIdfa;
                    ParamUtil.setSessionId(gaid);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    gaid = deviceIdfa;
                    ParamUtil.setSessionId(gaid);
                }
            }
        }).start();
        // appsFlyerReady is set without waiting for the thread above, so login can open before the
        // session id is stored.
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        appsFlyerReady = true;
        tryEnterLogin();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 31110, one denied entry is enough to show the dialog; an empty result array
        // counts as nothing denied and re-checks at once.
        if (requestCode == 31110) {
            boolean denied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                }
            }
            if (denied) {
                // The dismiss listener fires after either button too, so choosing settings also
                // re-checks permissions right away, and returning from settings (request 100)
                // checks again.
                new AlertDialog.Builder(this)
                        .setMessage(2131689667)
                        .setPositiveButton(2131689659, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 100);
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                checkPermissions();
                            }
                        })
                        .setNegativeButton(2131689562, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getApp().exitApp();
                            }
                        })
                        .show();
            } else {
                checkPermissions();
            }
        } else if (requestCode == 31112) {
            // Request 31112 marks permissions done whatever the grant results were.
            permissionsChecked = true;
            tryEnterLogin();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            checkPermissions();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void tryEnterLogin(){

        // All three flags must be true, and hasEnteredLogin is set before starting the activity,
        // so later calls do nothing.
        if (permissionsChecked && adReported && appsFlyerReady && !hasEnteredLogin) {
            hasEnteredLogin = true;

            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Called after finish so the fade pair replaces the default transition into
            // LoginActivity.
            overridePendingTransition(com.zenrafen.live.coco.R.anim.fade_in, com.zenrafen.live.coco.R.anim.fade_out);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Automated usage reporting is switched on with adWordsTag only as the splash is
        // destroyed.
        AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(getApplicationContext(), adWordsTag);
    }
}
