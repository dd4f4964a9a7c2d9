/*
 * Hosts UgcCommonFragment for the page type taken from the launch intent, and lets the
 * JZVideoPlayer static controls handle back presses and pausing.
 */
package com.evterio.ugc;

import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

public class UgcCommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_commonugc_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        Bundle bundle = getIntent().getExtras();
        // Stays empty when there are no extras; when extras exist but lack the key, getString
        // gives null.
        String pageType="";
        if(bundle != null){
            pageType = bundle.getString("WORD_TYPE");
        }
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, which avoids a duplicate.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().add(R.id.container, UgcCommonFragment.newInstance(pageType)).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the press itself, for example by leaving fullscreen, the
        // activity stays open.
        if(!JZVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playing videos whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
