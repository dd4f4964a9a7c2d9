/*
 * Hosts the phone-binding screen. launch() puts the caller's user-info string into the Intent, and
 * onCreate passes that string on to a BindPhoneFragment placed in the content container.
 */
package com.evterio.usercenter.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class BindActivity extends BaseActivity {

    public static final String USER_INFO = "user_info";

    public static void launch(Context mContext, String info) {
        Intent intent = new Intent(mContext, BindActivity.class);
        intent.putExtra(USER_INFO, info);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_bind_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, BindPhoneFragment.newInstance(getIntent().getStringExtra(USER_INFO))).commit();
        }
    }
}
