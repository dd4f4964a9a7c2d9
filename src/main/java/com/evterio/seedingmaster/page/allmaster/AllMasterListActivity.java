/*
 * Opens a screen that sets an immersive status bar in the main colour and shows an
 * AllMasterListFragment for the fixed module name "主播圈".
 */
package com.evterio.seedingmaster.page.allmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.seedingmaster.R;

public class AllMasterListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        setContentView(R.layout.sm_activity_allmaster_layout);
        // The fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    AllMasterListFragment.newInstance("主播圈"))
                    .commitAllowingStateLoss();
        }
    }
    /**
     * Starts the screen with a bare intent and no extras; the fragment gets its module name from
     * onCreate instead.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AllMasterListActivity.class);
        context.startActivity(intent);
    }
}
