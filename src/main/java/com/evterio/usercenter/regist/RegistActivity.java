/*
 * Starts a fragment host for registration or password reset: launch stores the chosen type in the
 * Intent, and newFragment reads it back to build RegistFragment.
 */
package com.evterio.usercenter.regist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.usercenter.FragmentHostActivity;

/**
 * Hosts RegistFragment: type RegistFragment.REGISTTYPE registers, FINDPASSWORDTYPE resets the
 * password.
 */
public class RegistActivity extends FragmentHostActivity {

    /**
     * Extra key shared by launch and newFragment; starting this Activity without it gives
     * RegistFragment a null type, because getStringExtra returns null for a missing key.
     */
    private static final String TYPE = "TYPE";

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected Fragment newFragment() {
        return RegistFragment.newInstance(getIntent().getStringExtra(TYPE));
    }
}
