/*
 * Opens one notice by post id: launch stores the id in the "postId" extra, and onCreate passes
 * that extra to NoticeDetailFragment.newInstance.
 */
package com.evterio.discovery.page.noticedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

/**
 * Hosts the detail of one notice; the fragment has its own toolbar, whose back button finishes
 * this screen.
 */
public class NoticeDetailActivity extends BaseActivity {

    public static void launch(Context context, String postId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("postId", postId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_activity_container_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already added, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, NoticeDetailFragment.newInstance(getIntent().getStringExtra("postId"))).commitAllowingStateLoss();
        }
    }
}
