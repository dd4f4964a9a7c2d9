/*
 * Binds a shared list of Model items into small-picture RecyclerView cards from the government
 * item layout, drawing static thumbnails through the circular image binder. Each item's src
 * chooses the data source: "3" is a topic, "2" is a live room and "5" is a media account. That
 * choice decides the title, whether the status label shows and which detail screen a tap opens.
 * Items arrive through setModels or getModels, getItemCount sizes the list, and getLiveStatus
 * turns a live room's start and end times into its label text.
 */
package com.evterio.news.page.list.items.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务小图列表适配器
 */
public class SmallPicsGovernmentAdapter extends RecyclerView.Adapter<SmallPicsGovernmentAdapter.SmallViewHolder> {

    /**
     * May remain null until getModels or setModels is called; getItemCount then reports zero.
     */
    List<Model> models;

    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * A first call adopts the given list by reference, and every later call appends to it instead
     * of replacing it. No notify call is made here.
     */
    public void setModels(List<Model> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_government_item, null);
        return new SmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SmallViewHolder holder, int position) {
        // Models whose src matches none of the three branches leave the holder untouched, keeping
        // whatever a previous bind set.
        Model model = models.get(position);
        final String src = model.getSrc();
        if ("3".equals(src)) {
            final TopicInfoModel topicInfoModel = model.getTopicInfoModel();
            // The suffix check is case-sensitive apart from these two spellings, so a mixed-case
            // ".Gif" is loaded as a static circular image. Static thumbnails go through
            // getLoadedImageSize with argument 2 and fall back to default_img.
            if (topicInfoModel.getThumbnailUrl().endsWith(".gif") || topicInfoModel.getThumbnailUrl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, topicInfoModel.getThumbnailUrl(), 0);
            } else {
                ImageBinder.bindCircleImage(holder.bigPicImage, ImageSizeUtils.getLoadedImageSize(topicInfoModel.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            holder.itemTitle.setText(topicInfoModel.getName());
            // Visibility is reset in every branch since a reused holder may have shown the label
            // for a live room.
            holder.type.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is passed as an empty string; the name and thumbnail URL
                    // come from the topic model.
                    TopicDetailActivity.launch(v.getContext(), topicInfoModel.get_id(), topicInfoModel.getName(), "", topicInfoModel.getThumbnailUrl());
                }
            });
        } else if ("2".equals(src)) {
            final LiveInfoModel liveInfoModel = model.getLiveInfoModel();
            if (liveInfoModel.getListImg().endsWith(".gif") || liveInfoModel.getListImg().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, liveInfoModel.getListImg(), 0);
            } else {
                ImageBinder.bindCircleImage(holder.bigPicImage, ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 2), R.drawable.default_img);
            }
            holder.itemTitle.setText(liveInfoModel.getRoomName());
            holder.type.setVisibility(View.VISIBLE);
            // Status text is recomputed at each bind, so it reflects the clock when the card is
            // bound, not when it is tapped.
            holder.type.setText(getLiveStatus(liveInfoModel.getStartTime(), liveInfoModel.getEndTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                }
            });
        } else if ("5".equals(src)) {
            final MediaNumInfo mediaNumInfo = model.getMediaNumInfo();
            if (mediaNumInfo.getThumbnail().endsWith(".gif") || mediaNumInfo.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, mediaNumInfo.getThumbnail(), 0);
            } else {
                ImageBinder.bindCircleImage(holder.bigPicImage, ImageSizeUtils.getLoadedImageSize(mediaNumInfo.getThumbnail(), 2), R.drawable.default_img);
            }
            holder.itemTitle.setText(mediaNumInfo.getNickname());
            holder.type.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Bundle carries the account id and fans id under the keys "MEDIA_NUM_ID"
                    // and "FANS_ID".
                    Bundle bundle = new Bundle();
                    bundle.putString("MEDIA_NUM_ID", mediaNumInfo.get_id());
                    bundle.putString("FANS_ID", mediaNumInfo.getFansId());
                    Router.launchMediaNumDetailActivity(v.getContext(), bundle);
                }
            });
        }
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {

        private ImageView bigPicImage;

        private TextView itemTitle;

        private TextView type;

        private View emptyView;

        public SmallViewHolder(View view) {
            super(view);
            bigPicImage = (ImageView) view.findViewById(R.id.bigPicImage);
            itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            type = (TextView) view.findViewById(R.id.type);
            emptyView = view.findViewById(R.id.emptyView);
            // The label background is recoloured to the app's main colour with SRC_IN, which keeps
            // the drawable's alpha shape.
            Drawable bg = type.getBackground();
            bg.setColorFilter(MainColorUtils.getMainColor(view.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    /**
     * Branches in order: compareTwoTime(current, start) true yields "预告" without checking the end.
     * Otherwise compareTwoTime(end, current) true yields "回看", and if neither holds the result is
     * "直播中".
     */
    private String getLiveStatus(String startTime, String endTime) {
        String currentLiveStatus = "";
        String currentTime = UtilsTools.getCurrentTime();
        boolean startBool = UtilsTools.compareTwoTime(currentTime, startTime);
        if (startBool) {
            //未开始
            currentLiveStatus = "预告";
        } else {
            boolean endBool = UtilsTools.compareTwoTime(endTime, currentTime);
            if (endBool) {
                //已结束
                currentLiveStatus = "回看";
            } else {
                //直播中
                currentLiveStatus = "直播中";
            }
        }
        return currentLiveStatus;
    }
}
