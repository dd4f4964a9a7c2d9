/*
 * Plays one video on the whole screen. onCreate hides the status bar and makes the player's back
 * control close the screen. It then loads the intent's "url" and "title" and starts playback by
 * tapping the start button in code. The back key goes to the player first, and every video is
 * released when the screen pauses.
 */
package com.evterio.news.page.fullscreen;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.player.PlayerStandardShowBack;
import com.evterio.news.R;

/**
 * Plays the video of a web page (extras "url" and "title") on the whole screen.
 */
public class VideoFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.news_activity_video_fullscreen);
        PlayerStandardShowBack player = findViewById(R.id.jz_video);
        player.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The player keeps its normal window state; FLAG_FULLSCREEN on the activity's window is
        // what fills the screen.
        player.setUp(getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, getIntent().getStringExtra("title"));
        // The start tap must come after setUp, because only then does the player have the url to
        // play.
        player.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key itself; only otherwise does the
        // activity close.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen is left or covered.
        JZVideoPlayer.releaseAllVideos();
    }
}
