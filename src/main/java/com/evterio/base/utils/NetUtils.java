package com.evterio.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evterio.base.RippleApi;

public class NetUtils {

    /**
     * Whether a network is connected, asked through the app's context.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(RippleApi.getInstance().getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
