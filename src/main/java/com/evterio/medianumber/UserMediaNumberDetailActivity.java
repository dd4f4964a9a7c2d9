/*
 * Activity that hosts the media number detail screen. The launch method packs the id and fan id
 * into the intent, and onCreate hands them to a UserMediaNumberDetailFragment added to the
 * container. It also sets JZVideoPlayer's static orientation settings: while resumed, fullscreen
 * video stays portrait, and on pause all videos are released and the values are set back to
 * landscape fullscreen and portrait normal.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

public class UserMediaNumberDetailActivity extends BaseActivity {

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";


    public static void launch(Context context, String topicId, String fansId) {
        Intent intent = new Intent(context, UserMediaNumberDetailActivity.class);
        intent.putExtra(MEDIA_NUM_ID,topicId);
        intent.putExtra(FANS_ID, fansId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mn_activity_topic_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        String topicId = getIntent().getStringExtra(MEDIA_NUM_ID);
        String fansId = getIntent().getStringExtra(FANS_ID);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, UserMediaNumberDetailFragment.newInstance(topicId, fansId)).commitAllowingStateLoss();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // These statics are shared by every player in the process, which is why onPause sets them
        // again.
        JZVideoPlayer.NORMAL_ORIENTATION = JZVideoPlayer.FULLSCREEN_ORIENTATION;
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press, for example by leaving
        // fullscreen. Only otherwise does the activity handle back normally.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
