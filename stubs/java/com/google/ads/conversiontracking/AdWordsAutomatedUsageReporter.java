// Stand-in for the Google AdWords automated usage reporting: remembers which conversion ids have it enabled, sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsAutomatedUsageReporter {
    public static void enableAutomatedUsageReporting(Context context, String conversionId) {
        context.getSharedPreferences("google_conversion", Context.MODE_PRIVATE).edit()
                .putBoolean("automated_usage/" + conversionId, true).apply();
    }
}
