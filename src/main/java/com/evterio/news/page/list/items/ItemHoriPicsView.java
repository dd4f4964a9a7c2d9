/*
 * Builds a titled horizontal strip of picture tiles from either a list of topics or a list of live
 * rooms. Each setter clears the strip, then for every model it inflates one tile, loads its
 * picture and title, stores the model as the tile's tag and registers this view as the tile's
 * click listener. onClick then checks the tag's type to open a topic or a live detail screen, so
 * tiles from both lists share one handler.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

import java.util.List;

/**
 * 横向图片View
 */
public class ItemHoriPicsView extends LinearLayout implements View.OnClickListener {
    private LinearLayout horiPicsContent;
    private TextView typeName;
    private String src;
    private List<TopicInfoModel> topicInfoModels;
    private List<LiveInfoModel> liveInfoModels;

    public ItemHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.fehome_commonlist_item_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = (LinearLayout) findViewById(R.id.horiPicsContent);
        View lineView = findViewById(R.id.lineView);
        // The divider line takes the app's main color, looked up once when the view is built.
        lineView.setBackgroundColor(MainColorUtils.getMainColor(context));
        typeName = (TextView) findViewById(R.id.typeName);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTopicData(List<TopicInfoModel> topicInfoModels) {
        this.topicInfoModels = topicInfoModels;
        // A null or empty list changes nothing on screen, so the previous tiles and heading stay
        // visible.
        if (topicInfoModels != null && topicInfoModels.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("专题推荐");
            // Clearing first makes each call replace the tiles instead of appending to them.
            horiPicsContent.removeAllViews();
            int position = 0;
            for (TopicInfoModel topicInfoModel : topicInfoModels) {
                View view = View.inflate(getContext(), R.layout.fehome_commonlist_horipic_topicitem_layout, null);
                FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.containerLayout);
                ImageView picView = (ImageView) view.findViewById(R.id.picView);
                TextView topicTitle = (TextView) view.findViewById(R.id.topicTitle);
                // Only ".gif" and ".GIF" suffixes load animated. Other thumbnails load sized, with
                // default_img as placeholder.
                if(topicInfoModel.getThumbnailUrl().endsWith(".gif") || topicInfoModel.getThumbnailUrl().endsWith(".GIF")) {
                    ImageBinder.bindGifFromNet(picView, topicInfoModel.getThumbnailUrl(), 0);
                } else {
                    ImageBinder.bind(picView, ImageSizeUtils.getLoadedImageSize(topicInfoModel.getThumbnailUrl(), 2), R.drawable.default_img);
                }
                topicTitle.setText(topicInfoModel.getName());
                // The tag carries the model to onClick, which needs no index or list lookup to
                // find it.
                containerLayout.setTag(topicInfoModel);
                horiPicsContent.addView(view);
                containerLayout.setOnClickListener(this);
                position++;
            }
        }
    }


    public void setLiveData(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
        if(liveInfoModels != null && liveInfoModels.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("直播推荐");
            // Only the live heading is recolored with the main color. setTopicData sets the text
            // only.
            typeName.setTextColor(MainColorUtils.getMainColor(getContext()));
            horiPicsContent.removeAllViews();
            int position = 0;
            for (LiveInfoModel liveInfoModel : liveInfoModels) {
                View view = View.inflate(getContext(), R.layout.fehome_commonlist_horipic_live_item_layout, null);
                FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.containerLayout);
                ImageView picView = (ImageView) view.findViewById(R.id.picView);
                TextView liveTitle = (TextView) view.findViewById(R.id.liveTitle);
                if(liveInfoModel.getListImg().endsWith(".gif") || liveInfoModel.getListImg().endsWith(".GIF")) {
                    ImageBinder.bindGifFromNet(picView, liveInfoModel.getListImg(), 0);
                } else {
                    ImageBinder.bind(picView, ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 2), R.drawable.default_img);
                }
                liveTitle.setText(liveInfoModel.getRoomName());
                containerLayout.setTag(liveInfoModel);
                horiPicsContent.addView(view);
                containerLayout.setOnClickListener(this);
                position++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tile's container uses the same id from both tile layouts, so the id only filters
        // out other views, and the tag tells topic from live room.
        if (v.getId() == R.id.containerLayout) {
            Object tag = v.getTag();
            if(tag instanceof TopicInfoModel) {
                TopicInfoModel topicInfoModel = (TopicInfoModel) tag;
                TopicDetailActivity.launch(v.getContext(), topicInfoModel.get_id(), topicInfoModel.getName(), "", topicInfoModel.getThumbnailUrl());
            } else if(tag instanceof LiveInfoModel) {
                LiveInfoModel liveInfoModel = (LiveInfoModel) tag;
                LiveDetailActivity.launch(getContext(), liveInfoModel.get_id());
            } else {
                // A tile whose tag is neither model type shows a "未知类型" toast instead of
                // navigating.
                ToastUtils.show("未知类型");
            }
        }

    }
}
