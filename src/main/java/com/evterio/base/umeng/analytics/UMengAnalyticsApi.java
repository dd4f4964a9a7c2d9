package com.evterio.base.umeng.analytics;

import android.util.Log;

/**
 * Page and profile analytics. The analytics service is not part of this build: each event is
 * written to the log.
 */
public class UMengAnalyticsApi {

    private static final String TAG = "analytics";

    public static final String USERPAGE = "UserPage";

    public static void onPageStart(String page) {
        Log.i(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end: " + page);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "profile sign off");
    }
}
