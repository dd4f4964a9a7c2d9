/*
 * Renders one list row as a large picture with a title, filled either from a topic or from a live
 * room. The owner calls setSrc and one of the two data setters. The setter stores its model and
 * updates the child views, and the picture's click listener later reads src to decide which stored
 * model to open. For live rooms, getLiveStatus compares the current time with the start and end
 * times to pick one of three status labels, and setLiveData turns that label into the status text.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

/**
 * 大图
 */
public class ItemBigPicView extends LinearLayout {
    private ImageView bigPicImage;
    private TextView itemTitle;
    private LinearLayout bottomLayout;
    private TextView liveStatus;
    private TextView viewCount;
    private TextView liveTime;
    private LinearLayout countLayout;
    private ImageView videoPlayImage;
    private TextView source;
    private LiveInfoModel liveData;
    /**
     * Read only when the picture is clicked. The value "2" opens the room held in liveData, and
     * any other value, null included, opens the topic held in topicData.
     */
    private String src;
    private TopicInfoModel topicData;
    public ItemBigPicView(Context context) {
        this(context, null);
    }

    public ItemBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflates the row layout into this view before the lookups below, so findViewById can
        // find its children.
        inflate(context, R.layout.fehome_commonlist_item_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = (ImageView) findViewById(R.id.bigPicImage);
        videoPlayImage = (ImageView) findViewById(R.id.videoPlayImage);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        countLayout = (LinearLayout) findViewById(R.id.countLayout);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        liveStatus = (TextView) findViewById(R.id.liveStatus);
        viewCount = (TextView) findViewById(R.id.viewCount);
        liveTime = (TextView) findViewById(R.id.time);
        source = (TextView) findViewById(R.id.source);
        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads src at click time, so setSrc must agree with the data setter
                // that was used. "2" requires setLiveData, and any other value requires
                // setTopicData with a non-null topic.
                if("2".equals(src)) {
                    LiveDetailActivity.launch(v.getContext(), liveData.get_id());
                } else {
                    TopicDetailActivity.launch(v.getContext(), topicData.get_id(), topicData.getName(), "", topicData.getThumbnailUrl());
                }
            }
        });
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTopicData(TopicInfoModel topicData) {
        this.topicData = topicData;
        // A null topic is still stored, but the child views keep whatever a previous bind put in
        // them.
        if(topicData != null) {
            // Hides the play icon and both bottom and count layouts, which setLiveData shows. Each
            // setter sets these visibilities itself, so binding topic data after live data on the
            // same view does not keep the live layout.
            videoPlayImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            liveTime.setText(RelativeDateFormat.format(topicData.getUtime()));
            source.setText(topicData.getCuserName());
            viewCount.setText(""+topicData.getViewCount());
            ImageBinder.bind(bigPicImage, ImageSizeUtils.getLoadedImageSize(topicData.getThumbnailUrl(), 3), R.drawable.default_img);
            itemTitle.setText(topicData.getName());
        }
    }

    public void setLiveData(LiveInfoModel liveData) {
        this.liveData = liveData;
        if(liveData != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            videoPlayImage.setVisibility(View.GONE);
            // Only the exact suffixes ".gif" and ".GIF" take the animated path with the full URL.
            // Anything else, such as ".Gif", is loaded as a sized static image with default_img as
            // placeholder.
            if(liveData.getListImg().endsWith(".gif") || liveData.getListImg().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(bigPicImage, liveData.getListImg(), 0);
            } else {
                ImageBinder.bind(bigPicImage, ImageSizeUtils.getLoadedImageSize(liveData.getListImg(), 3), R.drawable.default_img);
            }
            itemTitle.setText(liveData.getRoomName());
            liveTime.setText(RelativeDateFormat.format(liveData.getUtime()));
            source.setText(liveData.getCuserName());
            LiveInfoModel.ViewSetBean viewSet = liveData.getViewSet();
            // Always one of "预告", "回看" or "直播", decided by getLiveStatus from the current time.
            String liveStatusStr = getLiveStatus(liveData.getStartTime(), liveData.getEndTime());
            if(!TextUtils.isEmpty(liveStatusStr)) {
                liveStatus.setVisibility(VISIBLE);
                // Only the "直播" label gets the selected state. The other two clear it, so a reused
                // view does not keep it.
                if("直播".equals(liveStatusStr)) {
                    liveStatus.setText(liveStatusStr);
                    liveStatus.setSelected(true);
                } else {
                    liveStatus.setSelected(false);
                    if("预告".equals(liveStatusStr)) {
                        // Upcoming rooms show their formatted start time followed by " 开始" instead
                        // of the label itself.
                        liveStatus.setText(RelativeDateFormat.formatTime(liveData.getStartTime()) + " 开始");
                    } else {
                        // The base offset applies only when viewSet exists and pvShow is exactly
                        // "yes". Otherwise the raw view count is shown.
                        if (viewSet != null && "yes".equals(viewSet.getPvShow())) {
                            // A pvBase that is not a decimal integer makes Integer.valueOf throw
                            // NumberFormatException. With a numeric view count of 120 and pvBase
                            // "30", the left-to-right addition gives "150人看过".
                            int pvBase = Integer.valueOf(viewSet.getPvBase());
                            liveStatus.setText(liveData.getViewCount() + pvBase + "人看过");
                        } else {
                            liveStatus.setText(liveData.getViewCount() + "人看过");
                        }
                    }
                }
            } else {
                liveStatus.setVisibility(GONE);
            }
        }
    }

    /**
     * The checks run in order, and the first match wins. If compareTwoTime(current, start) holds,
     * the result is "预告". Otherwise, if compareTwoTime(end, current) holds, it is "回看". In every
     * remaining case it is "直播".
     */
    private String getLiveStatus(String startTime, String endTime) {
        String liveStatus ="";
        String currentTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(currentTime, startTime)){
            liveStatus = "预告";
        } else if (UtilsTools.compareTwoTime(endTime,currentTime)) {
            liveStatus = "回看";
        } else{
            liveStatus = "直播";
        }
        return liveStatus;
    }
}
