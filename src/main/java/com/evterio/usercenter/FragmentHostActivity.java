package com.evterio.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

/**
 * A user-centre screen that hosts one fragment, made by newFragment(), in R.id.container; after a
 * restore the fragment manager brings the saved one back.
 */
public abstract class FragmentHostActivity extends BaseActivity {

    protected abstract Fragment newFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_mine_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, newFragment())
                    .commit();
        }
    }
}
