/*
 * Shows the about screen by handing AboutUsFragment to FragmentHostActivity, which adds it only on
 * a first creation. launch starts the screen with a plain explicit intent.
 */
package com.evterio.usercenter.aboutUs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.usercenter.FragmentHostActivity;

public class AboutUsActivity extends FragmentHostActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected Fragment newFragment() {
        return AboutUsFragment.newInstance();
    }
}
