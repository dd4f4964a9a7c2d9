/*
 * Tints an activity's status bar through SystemBarTintManager, either opaque in a color read from
 * SpManager or fully transparent; each call builds a new manager for the activity.
 */
package com.evterio.base.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;

public class SysBar {

    public static void applyTint(Activity activity) {
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);

        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set a default status bar tint
        String remoteColor = SpManager.getInstance().get("APP_MAIN_COLOR_KEY");
        // A stored value that is empty or lacks a leading '#' falls back to the fixed default, so
        // only '#'-prefixed strings reach Color.parseColor.
        if (TextUtils.isEmpty(remoteColor) || !remoteColor.startsWith("#")) {
            remoteColor = "#205BEA";
        }
        tintManager.setStatusBarTintColor(Color.parseColor(remoteColor));
        tintManager.setStatusBarAlpha(1.0f);
    }

    public static void applyTintTransparent(Activity activity) {
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);

        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarAlpha(0.0f);
    }
}
