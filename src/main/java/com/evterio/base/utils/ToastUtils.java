package com.evterio.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.evterio.base.RippleApi;

public class ToastUtils {

    /**
     * A short toast through the app's context.
     */
    public static void show(String msg) {
        Toast.makeText(RippleApi.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
