/*
 * Opens a topic detail screen from the id, title, description and image URL that launch puts into
 * the intent as extras. onCreate reads the four extras back with the same keys and passes them to
 * TopicDetailFragment.newInstance. The fragment is added to R.id.container only on a fresh start,
 * because after recreation the fragment manager restores the existing one. The status bar uses the
 * app's main color.
 */
package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * 专题详情页
 */
public class TopicDetailActivity extends BaseActivity {
    /**
     * Extra keys shared by launch and onCreate; a value arrives only if both sides use the same
     * key.
     */
    private final static String TOPIC_ID = "TOPIC_ID";
    private final static String TOPIC_TITLE = "TOPIC_TITLE";
    private final static String TOPIC_DESC = "TOPIC_DESC";
    private final static String TOPIC_IMAGE = "TOPIC_IMAGE";
    public static void launch(Context context, final String topicId, final String title, final String desc, final String image) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_TITLE, title);
        intent.putExtra(TOPIC_DESC, desc);
        intent.putExtra(TOPIC_IMAGE, image);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        String topicId = getIntent().getStringExtra(TOPIC_ID);
        String titleStr = getIntent().getStringExtra(TOPIC_TITLE);
        String descStr = getIntent().getStringExtra(TOPIC_DESC);
        String topicImage = getIntent().getStringExtra(TOPIC_IMAGE);
        if (savedInstanceState == null) {
            TopicDetailFragment topicDetailFragment = TopicDetailFragment.newInstance(topicId, titleStr, descStr, topicImage);
            getSupportFragmentManager().beginTransaction().add(R.id.container, topicDetailFragment).commitAllowingStateLoss();
        }
    }
}
