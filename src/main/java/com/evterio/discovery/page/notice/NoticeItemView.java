/*
 * Draws one post row: a horizontal layout holding the content text, the creation time and an
 * optional thumbnail. setData shows the first image if there is one, otherwise a thumbnail from
 * the first video with the video icon, otherwise it hides the media area. Tapping the row opens
 * NoticeDetailActivity with the bound post's id, so setData must run before any click.
 */
package com.evterio.discovery.page.notice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.page.noticedetail.NoticeDetailActivity;

import java.util.List;

public class NoticeItemView extends LinearLayout {
    private TextView noticeName;
    private TextView time;
    private FrameLayout imageLayout;
    private ImageView icon_pic;
    private ImageView icon_video;
    /**
     * picWidth and picHeight hold the size from the inflated layout. Image rows restore this size
     * after a recycled view was widened for a video.
     */
    private int picWidth;
    private int picHeight;
    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The view is created in code rather than from XML, so it sets its own full-width,
        // wrap-height params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding10 = DPUtils.dp2px(10);
        setPadding(padding10,padding10,padding10,padding10);
        // Inflating with this view as the root adds the layout's children directly into this
        // LinearLayout.
        View.inflate(context, R.layout.dis_partcommittee_noticeitem_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is filled by setData, so a click before the first bind would have no post
                // to read.
                NoticeDetailActivity.launch(v.getContext(), data.getPostId());
            }
        });
    }

    private void initView() {
        noticeName = findViewById(R.id.noticeName);
        time = findViewById(R.id.time);
        imageLayout = findViewById(R.id.imageLayout);
        icon_pic = findViewById(R.id.icon_pic);
        picWidth = icon_pic.getLayoutParams().width;
        picHeight = icon_pic.getLayoutParams().height;
        icon_video = findViewById(R.id.icon_video);
    }
    private PostModel data;
    public void setData(PostModel data){
        this.data = data;
        noticeName.setText(data.getContent());
        List<String> images = data.getImages();
        List<String> videos = data.getVideos();
        if(images != null && images.size() > 0){
            imageLayout.setVisibility(View.VISIBLE);
            // Images take precedence, so the video icon is hidden even if the post also has
            // videos.
            icon_video.setVisibility(View.GONE);
            // Resets to the size from the layout because a recycled view may still carry the
            // enlarged video size.
            ViewGroup.LayoutParams picParams = icon_pic.getLayoutParams();
            picParams.width = picWidth;
            picParams.height = picHeight;
            icon_pic.setLayoutParams(picParams);
            ImageBinder.bind(icon_pic, images.get(0), R.drawable.default_img);
        }else if(videos != null && videos.size() > 0){
            imageLayout.setVisibility(View.VISIBLE);
            icon_video.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = icon_pic.getLayoutParams();
            // With integer math on a 1080px-wide screen, the width is 540 and the height is
            // 540*14/9 = 840.
            layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
            // 图片比例 14 ： 9
            layoutParams.height = layoutParams.width * 14 / 9 ;
            icon_pic.setLayoutParams(layoutParams);
            ImageBinder.bindThumbFromVideo(icon_pic, videos.get(0), R.drawable.default_img);
        }else{
            // A post with neither images nor videos hides the whole media frame.
            imageLayout.setVisibility(View.GONE);
        }
        time.setText(data.getCtime());
    }
}
