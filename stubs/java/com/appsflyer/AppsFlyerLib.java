// Stand-in for the AppsFlyer attribution SDK: keeps the install id, events and deep-link attribution on the device, contacts no server.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerLib {
    interface ConversionListener {
        void a(Map<String, String> attribution);

        void b(String error);
    }

    static ConversionListener o;

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        SharedPreferences prefs = prefs(context);
        try {
            JSONArray events = new JSONArray(prefs.getString("events", "[]"));
            JSONObject event = new JSONObject();
            event.put("eventName", eventName);
            event.put("eventValue", new JSONObject(eventValues));
            event.put("time", System.currentTimeMillis());
            events.put(event);
            prefs.edit().putString("events", events.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendDeepLinkData(Activity activity) {
        t.d callback = new AppsFlyerLib$3(this, new HashMap<String, String>(), new WeakReference<Context>(activity));
        Uri data = activity.getIntent().getData();
        if (data == null) {
            callback.a("No deep link detected");
            return;
        }
        Map<String, String> attribution = new HashMap<>();
        attribution.put("link", data.toString());
        if (data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                attribution.put(name, data.getQueryParameter(name));
            }
        }
        callback.a(attribution);
    }

    static void access$6700(Map<String, String> attribution) {
        if (o != null) {
            o.a(attribution);
        }
    }

    static void access$5900(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
