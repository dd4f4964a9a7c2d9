/*
 * Starts the road-condition screen with no extras and puts a new RoadConditionFragment into the
 * shared container layout, with the status bar in the app's main colour.
 */
package com.evterio.discovery.page.roadcondition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

/**
 * Hosts the 实时路况 list; the fragment shows its own title bar, whose back button finishes this
 * screen.
 */
public class RoadConditionActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, RoadConditionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_activity_container_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Skipped when restoring from saved state, because the fragment manager brings the earlier
        // fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RoadConditionFragment()).commitAllowingStateLoss();
        }
    }
}
