/*
 * Renders one short-video card from a ShortVideoInfoModel. setData picks one of two modes. When
 * the model lists at least one video, the inline player shows with its thumbnail, the first
 * non-empty vh5url and the title. Otherwise the player is hidden and a static thumbnail takes its
 * place. Both modes then fill the source, relative push time and view count. The info area's click
 * listener reads the data field, so it builds the detail URL from whatever model the last setData
 * call stored.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.net.Uri;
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
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.utils.JumpUtils;

import java.util.List;

public class ItemShortVideoView extends LinearLayout {

    private VideoPlayerStandard jz_video;
    private ImageView thumbnail;
    private LinearLayout infoLayout;
    private TextView videoTitle;
    private TextView time;
    private TextView viewCount;
    private TextView likeCount;

    /**
     * Stored by setData, null included, and read by the info-area click listener when it builds
     * the detail URL.
     */
    private ShortVideoInfoModel data;

    public ItemShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ItemShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_shortvideo, this);
        jz_video = findViewById(R.id.jz_video);
        // A static call on VideoPlayerStandard rather than on jz_video; it is repeated for each
        // view constructed.
        VideoPlayerStandard.setVideoImageDisplayType(1);
        thumbnail = findViewById(R.id.thumbnail);
        infoLayout = findViewById(R.id.infoLayout);
        videoTitle = findViewById(R.id.videoTitle);
        time = findViewById(R.id.time);
        likeCount = findViewById(R.id.likeCount);
        viewCount = findViewById(R.id.viewCount);
        infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = CommonApi.getH5Url() + data.getDocid() + "&thumbnail=" + Uri.encode(data.getThumbnail()) + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getSource());
                JumpUtils.jumpDetail(getContext(), url);
            }
        });

    }

    public void setData(ShortVideoInfoModel data) {
        this.data = data;
        // A null model only clears the stored field; the views keep whatever the previous bind put
        // in them.
        if (data != null) {
            // Player mode is the default; the no-video branch below flips both visibilities back.
            thumbnail.setVisibility(GONE);
            jz_video.setVisibility(VISIBLE);
            List<ShortVideoInfoModel.VideosBean> videos = data.getVideos();
            // Player mode needs at least one video entry. Only the exact suffixes .gif and .GIF
            // pick the GIF loader, so a URL ending in .Gif takes the sized static path;
            // getThumbnail must be non-null for these checks.
            if (videos != null && videos.size() > 0) {
                //缩略图
                if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                    ImageBinder.bindGifFromNet(jz_video.thumbImageView, data.getThumbnail(), 0);
                } else {
                    ImageBinder.bind(jz_video.thumbImageView, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 3), R.drawable.default_img);
                }

                // Keeps the first non-empty vh5url: for entries "", "a.mp4", "b.mp4" the loop
                // stops at "a.mp4". If every entry is empty, videoPath ends as the last entry's
                // value, which may be null.
                String videoPath = "";
                for (int i = 0; i < videos.size(); i++) {
                    ShortVideoInfoModel.VideosBean videosBean = videos.get(i);
                    videoPath = videosBean.getVh5url();
                    if (!TextUtils.isEmpty(videoPath)) {
                        break;
                    }
                }
                TextView titleTextView = jz_video.titleTextView;
                titleTextView.setMaxLines(1);
                // Fresh RelativeLayout params on each bind make the title fill its parent, with
                // DPUtils.dp2px(10) margins on the left, right and top; this assumes the title's
                // parent is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = DPUtils.dp2px(10);
                layoutParams.rightMargin = DPUtils.dp2px(10);
                layoutParams.topMargin = DPUtils.dp2px(10);
                titleTextView.setLayoutParams(layoutParams);
                // The title is shown only through the player; the view named videoTitle, filled
                // below, receives the source instead.
                jz_video.setUp(videoPath, 1, data.getTitle());
            } else {
                thumbnail.setVisibility(VISIBLE);
                jz_video.setVisibility(GONE);
                if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                    ImageBinder.bindGifFromNet(thumbnail, data.getThumbnail(), 0);
                } else {
                    ImageBinder.bind(thumbnail, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 3), R.drawable.default_img);
                }
            }
            //视频标题
            videoTitle.setText(data.getSource());
            //发布时间
            time.setText(RelativeDateFormat.format(data.getPushTime()));
            // A view count of 12 becomes "12看过".
            viewCount.setText(data.getViewCount() + "看过");
        }
    }
}
