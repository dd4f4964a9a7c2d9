/*
 * Hosts the user-center screen: sets the layout, tints the status bar with the main color, and
 * adds a MineFragment to the container.
 */
package com.evterio.usercenter;

import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

public class MineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_mine_layout);

        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));

        getIntent().getExtras();
        // A non-null state means the fragment manager restores the existing fragment, so adding
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MineFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
