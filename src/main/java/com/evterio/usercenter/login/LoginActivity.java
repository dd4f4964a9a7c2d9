package com.evterio.usercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.FragmentHostActivity;
import com.evterio.usercenter.login.fragment.LoginFragment;

/**
 * Hosts LoginFragment; also the target of Router.launchLoginActivity. The screens opened from it
 * (register, reset password, phone binding) come back through launch(), which closes them on top
 * of this one; once the user is logged in this one closes too. Results of a platform's sign-in
 * screen reach IShare through BaseActivity.onActivityResult.
 */
public class LoginActivity extends FragmentHostActivity {

    /**
     * flags: 0, or FLAG_ACTIVITY_NO_ANIMATION (65536) after a register or bind.
     */
    public static void launch(Context context, int flags) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment newFragment() {
        return LoginFragment.newInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (IService.getService(IUserData.class).isLogined()) {
            finish();
        }
    }
}
