package com.evterio.usercenter.aboutUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class AboutUsActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_mine_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AboutUsFragment.newInstance())
                    .commit();
        }
    }
}
