package com.evterio.usercenter.regist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Hosts RegistFragment: type RegistFragment.REGISTTYPE registers, FINDPASSWORDTYPE resets the
 * password.
 */
public class RegistActivity extends BaseActivity {

    private static final String TYPE = "TYPE";

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_mine_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RegistFragment.newInstance(getIntent().getStringExtra(TYPE)))
                    .commit();
        }
    }
}
