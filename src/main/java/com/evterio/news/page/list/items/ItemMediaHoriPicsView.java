/*
 * Builds a horizontal strip of tiles for media accounts or live rooms, with no heading.
 * setTopicData takes one Model and makes a tile for each of its sub models from that sub model's
 * MediaNumInfo, while setLiveData makes a tile for each live room. Both clear the strip first, tag
 * each tile's container with its data object and register this view as the listener. onClick
 * checks the tag type: a media account opens its detail page through Router with a Bundle holding
 * its id and fans id, and a live room opens LiveDetailActivity.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.page.livedetail.LiveDetailActivity;

import java.util.List;

/**
 * 横向图片View
 */
public class ItemMediaHoriPicsView extends LinearLayout implements View.OnClickListener {
    private LinearLayout horiPicsContent;
    private String src;
    /**
     * Holds the parent Model whose sub models become tiles, not a list.
     */
    private Model topicInfoModels;
    private List<LiveInfoModel> liveInfoModels;

    public ItemMediaHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemMediaHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.fehome_meida_hz_item_horipics, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = (LinearLayout) findViewById(R.id.horiPicsContent);
    }

    public void setSrc(String src) {
        this.src = src;
    }
    public void setTopicData(Model topicInfoModels) {
        this.topicInfoModels = topicInfoModels;
        if (topicInfoModels != null) {
            List<Model>  subModels = topicInfoModels.getSubModels();
            // A null parent, or null or empty sub models, leaves the existing tiles untouched.
            if (subModels != null && subModels.size() > 0) {
                horiPicsContent.removeAllViews();
                int position = 0;
                for (Model topicInfoModel : subModels) {
                    View view = View.inflate(getContext(), R.layout.fehome_media_item_hz_layout, null);
                    // Each sub model must carry a MediaNumInfo. Its thumbnail, its nickname and
                    // the object itself drive the tile.
                    MediaNumInfo mediaNumInfo = topicInfoModel.getMediaNumInfo();
                    LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.containerLayout);
                    RoundedImageView picView = (RoundedImageView) view.findViewById(R.id.picView);
                    TextView topicTitle = (TextView) view.findViewById(R.id.topicTitle);
                    if(mediaNumInfo.getThumbnail().endsWith(".gif") || mediaNumInfo.getThumbnail().endsWith(".GIF")) {
                        ImageBinder.bindGifFromNet(picView, mediaNumInfo.getThumbnail(), 0);
                    } else {
                        ImageBinder.bind(picView, ImageSizeUtils.getLoadedImageSize(mediaNumInfo.getThumbnail(), 2), R.drawable.default_img);
                    }
                    topicTitle.setText(mediaNumInfo.getNickname());
                    // The tag is the MediaNumInfo rather than the Model, because onClick needs
                    // only its id and fans id.
                    containerLayout.setTag(mediaNumInfo);
                    horiPicsContent.addView(view);
                    containerLayout.setOnClickListener(this);
                    position++;
                }
            }
        }
    }


    public void setLiveData(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
        // A null or empty list changes nothing. Otherwise the strip is cleared and rebuilt with
        // one tile per room.
        if(liveInfoModels != null && liveInfoModels.size() > 0) {
            horiPicsContent.removeAllViews();
            int position = 0;
            for (LiveInfoModel liveInfoModel : liveInfoModels) {
                View view = View.inflate(getContext(), R.layout.fehome_commonlist_horipic_live_item_layout, null);
                LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.containerLayout);
                RoundedImageView picView = (RoundedImageView) view.findViewById(R.id.picView);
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
        if (v.getId() == R.id.containerLayout) {
            Object tag = v.getTag();
            if(tag instanceof MediaNumInfo) {
                MediaNumInfo info = (MediaNumInfo) tag;
                Bundle bundle = new Bundle();
                // Both values travel under these exact keys, so the receiving screen must read the
                // same names.
                bundle.putString("MEDIA_NUM_ID", info.get_id());
                bundle.putString("FANS_ID", info.getFansId());
                Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);
            } else if(tag instanceof LiveInfoModel) {
                LiveInfoModel liveInfoModel = (LiveInfoModel) tag;
                LiveDetailActivity.launch(getContext(), liveInfoModel.get_id());
            } else {
                // Tags of any other type show a "未知类型" toast and open nothing.
                ToastUtils.show("未知类型");
            }
        }

    }
}
