/*
 * Shows one post's detail screen. launch packs a PostModel into the intent under "note", and
 * onCreate reads it back and hands it to a FrequencyDetailFragment placed in the container. The
 * create button then opens the content-creation screen with ids taken from the same post.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.router.Router;
import com.evterio.base.ui.BaseActivity;
import com.evterio.frequencyroom.R;

import java.util.List;

public class FrequencyDetailActivity extends BaseActivity {

    /**
     * Starts this activity; the extra key "note" must match the one read in onCreate.
     */
    public static void launch(Context context,PostModel note){
        Intent intent = new Intent(context,FrequencyDetailActivity.class);
        intent.putExtra("note",note);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_activity_frequencydetail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        PostModel postModel = getIntent().getParcelableExtra("note");
        // commitAllowingStateLoss lets the add go through even after state was saved; the fragment
        // reads the post from its own arguments rather than from the intent.
        getSupportFragmentManager().beginTransaction().add(R.id.container,FrequencyDetailFragment.newInstance(postModel)).commitAllowingStateLoss();
        findViewById(R.id.ugcCreateImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",0);
                bundle.putString("id",postModel.getPostId());
                bundle.putString("title",postModel.getReleaseName());
                List<String> parentsList = postModel.getParents();
                // Only the first parent is sent; a null or empty list gives "", so with parents
                // ["a","b"] parentId is "a".
                String parentId = (parentsList == null || parentsList.size() <= 0) ? "" : parentsList.get(0);
                bundle.putString("parentId",parentId);
                bundle.putString("userId",postModel.getUserId());
                bundle.putString("commentType",postModel.getType());
                Router.launchUgcCreateActivity(v.getContext(),bundle);
            }
        });
    }

}
