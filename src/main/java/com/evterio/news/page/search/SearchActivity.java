/*
 * Hosts SearchFragment under a status bar tinted with the app's main color, and launch opens it
 * from any context.
 */
package com.evterio.news.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_search_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already present.
        if (savedInstanceState == null) {
            SearchFragment searchFragment = new SearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commitAllowingStateLoss();
        }
    }

    public static void launch(Context activityContext) {
        final Intent intent = new Intent(activityContext, SearchActivity.class);
        activityContext.startActivity(intent);
    }
}
