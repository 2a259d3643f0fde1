/*
 * Callback that merges incoming attribution entries into the held map, saves that map as a JSON
 * string under the key "deeplinkAttribution" through a weakly held Context, and then passes the
 * map on; the error path saves the same map before forwarding the message.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements t.d {
    private AppsFlyerLib c;
    private Map a;
    private WeakReference b;

    AppsFlyerLib$3(AppsFlyerLib dl, Map conversionData, WeakReference context) {
        this.c = dl;
        this.a = conversionData;
        this.b = context;
    }

    @Override
    public final void a(Map<String, String> attributionMap) {
        // Entries from attributionMap replace any existing values that have the same key.
        for (Object keySet : attributionMap.keySet()) {
            String key = (String) keySet;
            this.a.put(key, attributionMap.get(key));
        }
        b(this.a);
        AppsFlyerLib.access$6700(this.a);
    }

    @Override
    public final void a(String err) {
        if (AppsFlyerLib.o != null) {
            b(this.a);
            AppsFlyerLib.o.b(err);
        }
    }

    private void b(Map<String, String> attributionMap) {
        // The Context is held weakly and may already have been collected; in that case nothing is
        // saved, but the caller still goes on to forward the map or the error.
        if (this.b.get() != null) {
            AppsFlyerLib.access$5900((Context) this.b.get(), "deeplinkAttribution", new JSONObject(attributionMap).toString());
        }
    }
}
