package com.evterio.live.page.live;

import android.os.Bundle;
import android.view.WindowManager;

import com.evterio.base.ui.BaseActivity;

/**
 * Host of the pusher (target of Router.launchStartLiveActivity, no extras): LiveMainFragment full
 * screen, with the screen kept on.
 */
public class StartLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LiveMainFragment.newInstance(""))
                    .commit();
        }
    }
}
