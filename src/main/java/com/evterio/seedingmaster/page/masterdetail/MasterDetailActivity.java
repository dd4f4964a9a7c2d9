/*
 * Hosts one MasterDetailFragment built from the label id and type that launch puts in the Intent,
 * and adjusts JZVideoPlayer's global orientation settings around its own lifetime. While resumed,
 * both fullscreen and normal video orientation are portrait. On pause, all videos are released and
 * fullscreen goes back to landscape.
 */
package com.evterio.seedingmaster.page.masterdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.seedingmaster.R;

/**
 * 达人专题详情
 */
public class MasterDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_masterdetail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // getExtras() is used without a null check, so the activity must be started with extras,
        // as launch does. A missing LABEL_TYPE reads as 0.
        String labelId = getIntent().getExtras().getString("LABEL_INFO");
        int labelType = getIntent().getExtras().getInt("LABEL_TYPE");
        // commitAllowingStateLoss lets the add proceed even if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, MasterDetailFragment.newInstance(labelId,labelType)).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, it returns true and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void launch(Context context, String labelInfo,int type) {
        Intent intent = new Intent(context, MasterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LABEL_INFO", labelInfo);
        bundle.putInt("LABEL_TYPE", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
