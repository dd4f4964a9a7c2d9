package com.evterio.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.usercenter.FragmentHostActivity;
import com.evterio.usercenter.R;

/**
 * Hosts UserInfoFragment. The avatar picker is started from this Activity, so its result arrives
 * here and is handed to the fragment's onResult.
 */
public class UserInfoActivity extends FragmentHostActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected Fragment newFragment() {
        return UserInfoFragment.newInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof UserInfoFragment) {
            ((UserInfoFragment) fragment).onResult(requestCode, resultCode, data);
        }
    }
}
