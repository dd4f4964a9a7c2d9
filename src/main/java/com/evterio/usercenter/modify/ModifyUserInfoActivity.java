/*
 * Starts a fragment host for one kind of user-info edit: launch stores the type in the Intent, and
 * newFragment reads it back to build ModifyUserInfoFragment.
 */
package com.evterio.usercenter.modify;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.usercenter.FragmentHostActivity;

/**
 * Hosts ModifyUserInfoFragment for one ModifyType.
 */
public class ModifyUserInfoActivity extends FragmentHostActivity {

    /**
     * Extra key shared by launch and newFragment; if the two used different keys, getStringExtra
     * would return null and the fragment would get a null type.
     */
    private static final String MODIFY_TYPE = "MODIFY_TYPE";

    public static void launch(Context context, String modifyType) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(MODIFY_TYPE, modifyType);
        context.startActivity(intent);
    }

    @Override
    protected Fragment newFragment() {
        return ModifyUserInfoFragment.newInstance(getIntent().getStringExtra(MODIFY_TYPE));
    }
}
