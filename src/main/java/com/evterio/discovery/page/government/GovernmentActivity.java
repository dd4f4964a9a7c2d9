package com.evterio.discovery.page.government;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

/**
 * Hosts the 政风行风 list (grid cells of business_type 4); the fragment shows its own title bar, whose
 * back button finishes this screen.
 */
public class GovernmentActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, GovernmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_activity_container_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new GovernmentFragment()).commitAllowingStateLoss();
        }
    }
}
