/*
 * Hosts the frequency room screen. It reads the module id from the launching intent and shows a
 * single FrequencyRoomFragment built with that id. When the screen is destroyed, it pauses shared
 * playback.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.musicplay.Music;
import com.evterio.base.ui.BaseActivity;
import com.evterio.frequencyroom.R;

public class FrequencyRoomActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before the fragment is built, because newInstance stores it in the
        // fragment's arguments under the same "MODULE_ID" key.
        String id = handleIntent();
        setContentView(R.layout.fr_activity_frequencyroom_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, FrequencyRoomFragment.newInstance(id))
                .commitAllowingStateLoss();
    }

    /**
     * Returns null when there is no intent, no extras or no "MODULE_ID" entry.
     */
    private String handleIntent() {
        String id = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                id = b.getString("MODULE_ID");
            }
        }
        return id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        // The guard means playPause runs only while the service reports its current music as
        // playing.
        if (music != null && music.isPlaying()) {
            RippleApi.getInstance().getPlayService().playPause();
        }
    }
}
