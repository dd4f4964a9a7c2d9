/*
 * Hosts the follow lists full screen, with a toolbar tinted in the main color above a tab
 * fragment. onCreate sets the layout, sets up the toolbar through initTitle and applies the
 * immersive status bar. It then adds the tab fragment into the content container. launch starts
 * the activity from any Context with a plain explicit Intent.
 */
package com.evterio.usercenter.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class MyFocusActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_myfocus_layout);
        initTitle();
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier one from saved state, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, MyFocusTabFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        TextView textView = findViewById(R.id.title);
        textView.setText("我的关注");
        // The toolbar's navigation button just closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyFocusActivity.class);
        context.startActivity(intent);
    }


}
