/*
 * Hosts the live-detail screen. launch() puts the id into the intent extras. On first creation
 * only, onCreate builds a LiveDetailFragment from that id and adds it into R.id.rootView. The
 * lifecycle methods also set JZVideoPlayer's static orientation fields on resume and pause, let
 * the back key leave fullscreen playback first, and release every video when the activity is
 * destroyed.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * 功能: 直播详情页
 */

public class LiveDetailActivity extends BaseActivity {

    /**
     * Extra key that both launch() and onCreate use, so the id written by one is the id read by
     * the other.
     */
    private static final String LIVE_ID = "LIVE_ID";

    public static void launch(Context context,String id) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(LIVE_ID, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fehome_activity_live_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));

        // After a restore, the fragment manager re-adds the saved fragment, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            String id = getIntent().getExtras().getString(LIVE_ID);
            LiveDetailFragment fragment = LiveDetailFragment.newInstance(id);
            getSupportFragmentManager().beginTransaction().add(R.id.rootView,fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These fields are static, so they affect every JZVideoPlayer in the process; onPause
        // switches fullscreen to sensor landscape.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        //全屏播放时返回键先退出全屏
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION    = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放掉所有
        JZVideoPlayer.releaseAllVideos();
    }
}
