/*
 * Hosts PartyCommitteeDetailFragment for the module id passed in through launch.
 */
package com.evterio.discovery.page.partycommitteedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

public class PartyCommitteeDetailActivity extends BaseActivity {

	public static void launch(Context context, String moduleId) {
		Intent intent = new Intent(context, PartyCommitteeDetailActivity.class);
		// The fragment reads this extra under the same "moduleId" key.
		intent.putExtra("moduleId", moduleId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dis_activity_partycommitteedetail_laytout);
		setImmersiveStatusBar(false, getResources().getColor(R.color.master_detail_statusbar_open_color));
		// On recreation the fragment manager restores the earlier fragment by itself, so adding
		// only on a fresh start avoids a second copy stacked in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, PartyCommitteeDetailFragment.newInstance(getIntent().getStringExtra("moduleId"))).commitAllowingStateLoss();
		}
	}
}
