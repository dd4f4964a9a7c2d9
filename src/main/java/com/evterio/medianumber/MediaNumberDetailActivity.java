/*
 * Hosts the media-number detail fragment and sets the video player's orientation while this screen
 * is in front. launch passes the topic id and fans id as string extras, and onCreate hands them to
 * MediaNumberDetailFragment. The resume and pause pair changes the static orientation fields of
 * JZVideoPlayer, which all players in the process read.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

public class MediaNumberDetailActivity extends BaseActivity {

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";

    public static void launch(Context context, String topicId,String fansId) {
        Intent intent = new Intent(context, MediaNumberDetailActivity.class);
        intent.putExtra(MEDIA_NUM_ID, topicId);
        intent.putExtra(FANS_ID, fansId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mn_activity_topic_detail_layout);


        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));


        String topicId = getIntent().getStringExtra(MEDIA_NUM_ID);
        String fansId = getIntent().getStringExtra(FANS_ID);

        // On recreation the fragment manager restores the existing fragment. Adding only on first
        // creation avoids a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, MediaNumberDetailFragment.newInstance(topicId,fansId)).commitAllowingStateLoss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving
        // fullscreen, so the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        // After this activity pauses, fullscreen reverts to landscape. Portrait fullscreen
        // therefore holds only while this activity is resumed.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
