// Stand-in for the Google AdWords conversion-tracking SDK: records conversions on the device, sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.SharedPreferences;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        SharedPreferences prefs = context.getSharedPreferences("google_conversion", Context.MODE_PRIVATE);
        String key = conversionId + "/" + label;
        int count = prefs.getInt(key, 0);
        if (!isRepeatable && count > 0) {
            return;
        }
        prefs.edit().putInt(key, count + 1).putString(key + "/value", value).apply();
    }
}
