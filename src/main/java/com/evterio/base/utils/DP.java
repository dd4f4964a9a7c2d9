package com.evterio.base.utils;

import android.util.Log;

/**
 * The base library's log.
 */
public class DP {

    private static final String TAG = "base";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
