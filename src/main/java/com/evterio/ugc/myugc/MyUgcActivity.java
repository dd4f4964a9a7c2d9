/*
 * Shows the current user's own UGC list by hosting a list fragment created with the "myugc"
 * argument under a toolbar tinted with the app's main colour. The toolbar's navigation button
 * finishes the activity.
 */
package com.evterio.ugc.myugc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.ugc.R;
import com.evterio.ugc.list.UgcListFragment;

public class MyUgcActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_myugc_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        initTitle();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, UgcListFragment.newInstance("myugc")).commitAllowingStateLoss();
        }
    }

    /**
     * Uses the main colour from MainColorUtils so the toolbar matches the status bar set in
     * onCreate, and it shows a fixed title text.
     */
    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("我的报料");
    }
}
