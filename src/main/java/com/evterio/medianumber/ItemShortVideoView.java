/*
 * Shows one media-number item as a card that either plays its video inline or, when the model has
 * no videos, shows a static thumbnail, with author, relative publish time and view count below.
 * The constructor inflates the layout and hooks a click on the info row. setData stores the model
 * in a field that this click handler reads later to build the detail-page URL, so setData must run
 * before the row can be tapped. The detail page opens through Router, with the URL under the key
 * load_url.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.medianumber.model.MediaNumPublishItemModel;

import java.util.List;

/**
 * 短视频
 */
public class ItemShortVideoView extends LinearLayout {

    /**
     * Last model passed to setData. The info-row click handler reads it when tapped, so the URL
     * always reflects the most recent binding.
     */
    private MediaNumPublishItemModel data;


    private ImageView thumbnail;
    private VideoPlayerStandard jz_video;
    private TextView time;
    private TextView viewCount;
    private TextView likeCount;
    private TextView videoTitle;
    private LinearLayout infoLayout;


    public ItemShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ItemShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams((new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)));
        View.inflate(context, R.layout.mn_detail_item_shortvideo, this);
        jz_video = (VideoPlayerStandard) findViewById(R.id.jz_video);
        // Called on the class, not on jz_video, so this display type applies to every
        // VideoPlayerStandard rather than just this card's player.
        VideoPlayerStandard.setVideoImageDisplayType(1);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);


        infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        time = (TextView) findViewById(R.id.time);
        likeCount = (TextView) findViewById(R.id.likeCount);
        viewCount = (TextView) findViewById(R.id.viewCount);
        // Only the info row opens the detail page; the card itself has no click listener.
        infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text values are percent-encoded; a null field still appears as the text "null".
                String url = CommonApi.getH5MNUrl() + data.getDocid() + "&thumbnail=" + Uri.encode(data.getThumbnail()) + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getAuthor()) + "&isNew=" +  data.getIsNew();

                Bundle bundle = new Bundle();
                bundle.putString("load_url", url);
                Router.launchNewsDetailActivity(v.getContext(), bundle);
            }
        });

    }

    /**
     * A null model is still stored, but every view keeps whatever the previous call left in it.
     */
    public void setData(MediaNumPublishItemModel data) {
        this.data = data;
        if (data != null) {

            // Each call starts from the video branch, and the no-video branch below flips both
            // views back. The pair is therefore set on every call, whatever a prior model left.
            thumbnail.setVisibility(GONE);
            jz_video.setVisibility(VISIBLE);
            //处理视频
            List<MediaNumPublishItemModel.VideosBean> videos = data.getVideos();
            if (videos != null && videos.size() > 0) {

                // Only the exact suffixes .gif and .GIF go to the GIF loader. Any other thumbnail
                // is loaded at the size getLoadedImageSize picks for mode 3, with default_img as
                // placeholder.
                if (!data.getThumbnail().endsWith(".gif") && !data.getThumbnail().endsWith(".GIF")) {
                    ImageBinder.bind(jz_video.thumbImageView, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 3), R.drawable.default_img);
                } else {
                    ImageBinder.bindGifFromNet(jz_video.thumbImageView, data.getThumbnail(), 0);
                }

                // Takes the first video whose vh5url is non-empty. For urls ["", "a.mp4", "b.mp4"]
                // the loop stops at "a.mp4". If none is non-empty, videoPath ends holding the last
                // entry's value.
                String videoPath = "";
                for (int i = 0; i < videos.size(); i++) {
                    MediaNumPublishItemModel.VideosBean videosBean = videos.get(i);
                    videoPath = videosBean.getVh5url();
                    if (!TextUtils.isEmpty(videoPath)) {
                        break;
                    }
                }
                // The player's own title line is capped at one line and given 10dp margins on the
                // left, right and top. dp2px converts these margins to pixels for the screen
                // density.
                TextView titleTextView = jz_video.titleTextView;
                titleTextView.setMaxLines(1);
                RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = DPUtils.dp2px(10);
                layoutParams.rightMargin = DPUtils.dp2px(10);
                layoutParams.topMargin = DPUtils.dp2px(10);
                titleTextView.setLayoutParams(layoutParams);
                jz_video.setUp(videoPath, 1, data.getTitle());
            } else {
                thumbnail.setVisibility(VISIBLE);
                jz_video.setVisibility(GONE);
                if (!data.getThumbnail().endsWith(".gif") && !data.getThumbnail().endsWith(".GIF")) {
                    ImageBinder.bind(thumbnail, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 3), R.drawable.default_img);
                } else {
                    ImageBinder.bindGifFromNet(thumbnail, data.getThumbnail(), 0);
                }
            }
            // This view shows the author, not the item title, and is hidden when the author is
            // null or empty.
            if (TextUtils.isEmpty(data.getAuthor())) {
                videoTitle.setVisibility(GONE);
            } else {
                videoTitle.setVisibility(VISIBLE);
                videoTitle.setText(data.getAuthor());
            }
            //时间


            time.setText(RelativeDateFormat.format(data.getPushtime()));
            //阅读数
            viewCount.setText(data.getViewCount() + "看过");

        }


    }
}
