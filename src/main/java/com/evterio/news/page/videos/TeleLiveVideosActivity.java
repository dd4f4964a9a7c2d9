package com.evterio.news.page.videos;

import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * The videos of one label (extras LABEL_INFO = label name, LINK_URL = label id), reached from
 * the label grid through Router.launchtelelivevideosActivity.
 */
public class TeleLiveVideosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_search_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        Bundle extras = getIntent().getExtras();
        TeleLiveVideosFragment fragment = TeleLiveVideosFragment.newInstance(
                extras.getString("LINK_URL"), extras.getString("LABEL_INFO"));
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }
}
