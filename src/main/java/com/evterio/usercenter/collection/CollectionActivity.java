/*
 * Shows the collection screen by handing CollectionFragment to FragmentHostActivity, which adds it
 * only when there is no saved state. launch starts the screen with a plain explicit intent
 * carrying no extras.
 */
package com.evterio.usercenter.collection;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.usercenter.FragmentHostActivity;

/**
 * Hosts CollectionFragment, which brings its own title bar.
 */
public class CollectionActivity extends FragmentHostActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectionActivity.class));
    }

    @Override
    protected Fragment newFragment() {
        return CollectionFragment.newInstance();
    }
}
