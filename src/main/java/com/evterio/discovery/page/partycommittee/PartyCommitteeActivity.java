package com.evterio.discovery.page.partycommittee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

/**
 * Hosts the 党委会 grid (grid cells of business_type 5); the fragment shows its own title bar, whose
 * back button finishes this screen.
 */
public class PartyCommitteeActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, PartyCommitteeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_activity_container_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PartyCommitteeFragment()).commitAllowingStateLoss();
        }
    }
}
