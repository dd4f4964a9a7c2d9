package com.evterio.usercenter.modify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Hosts ModifyUserInfoFragment for one ModifyType.
 */
public class ModifyUserInfoActivity extends BaseActivity {

    private static final String MODIFY_TYPE = "MODIFY_TYPE";

    public static void launch(Context context, String modifyType) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(MODIFY_TYPE, modifyType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_mine_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ModifyUserInfoFragment.newInstance(getIntent().getStringExtra(MODIFY_TYPE)))
                    .commit();
        }
    }
}
