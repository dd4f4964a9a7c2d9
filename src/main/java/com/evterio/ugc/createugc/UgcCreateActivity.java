/*
 * Hosts the posting screen. It reads the launch extras, builds a UgcCreateFragment with one of
 * three argument shapes and puts it in R.id.rootView. Activity results are passed on to that
 * fragment, because the media picker the fragment opens is created from this activity and reports
 * back here.
 */
package com.evterio.ugc.createugc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.ugc.R;

public class UgcCreateActivity extends BaseActivity {

    /**
     * Extra key written by launch; onCreate treats an empty or missing value as a signal to read
     * the untyped "type", "id" and related extras instead.
     */
    private static final String WORD_TYPE = "WORD_TYPE";
    private UgcCreateFragment ugcCreateFragment;

    /**
     * Starts the screen in word-type mode. This is the only launch path that fills WORD_TYPE;
     * other callers supply the plain extras that onCreate falls back to.
     */
    public static void launch(Context context, String wordType) {
        Intent intent = new Intent(context, UgcCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WORD_TYPE, wordType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feugc_activity_create_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String wordType = bundle.getString(WORD_TYPE);
            // With no word type, "type" chooses between the reply form (0) and the other form. A
            // missing "type" extra reads as 0 through getInt's default, so such a launch takes the
            // reply branch.
            if(TextUtils.isEmpty(wordType)) {
                int type = bundle.getInt("type");
                if (type == 0) {
                    String id = bundle.getString("id");
                    String title = bundle.getString("title");
                    String parentId = bundle.getString("parentId");
                    String userId = bundle.getString("userId");
                    String commentType = bundle.getString("commentType");
                    ugcCreateFragment = UgcCreateFragment.newInstance(wordType, id, title, parentId, 0, userId, commentType, "");
                } else {
                    String id = bundle.getString("id");
                    String isCache = bundle.getString("isCache");
                    ugcCreateFragment = UgcCreateFragment.newInstance(wordType, id, "", "", 1, "", "", isCache);
                }
            } else {
                ugcCreateFragment = UgcCreateFragment.newInstance(wordType);
            }

        }
        // After recreation the fragment manager has already restored the fragment. The instance
        // built above is then dropped and the restored one is kept, so the container never gets a
        // second copy.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.rootView) instanceof UgcCreateFragment) {
            ugcCreateFragment = (UgcCreateFragment) getSupportFragmentManager().findFragmentById(R.id.rootView);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.rootView, ugcCreateFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result arrives at the activity, and only the fragment knows how to apply
        // it. The fragment's onResult ignores anything but RESULT_OK and request codes 1 and 2.
        ugcCreateFragment.onResult(requestCode, resultCode, data);
    }
}
