// Stand-in for the AppsFlyer SDK's deep-link attribution callback type (used by AppsFlyerLib$3).
package com.appsflyer;

import java.util.Map;

final class t {
    interface d {
        void a(Map<String, String> attributionMap);

        void a(String error);
    }
}
