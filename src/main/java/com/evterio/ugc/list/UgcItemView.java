/*
 * Shows one note as a card: author avatar and name, time, expandable text, an image grid or a
 * single video thumbnail, and a like label. setData must run before a tap reaches onClick, because
 * onClick reads the model that setData stores. Images take priority over videos, and a note with
 * neither hides both media areas. Tapping the video area opens the clip in a full-screen player.
 */
package com.evterio.ugc.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.view.ExpandableTextView;
import com.evterio.base.utils.DPUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class UgcItemView extends LinearLayout implements android.view.View.OnClickListener {

    private TextView name;
    private TextView createTime;
    private ImageView userPic;
    private ImageView videoImage;
    private NineGridView nineGridView;
    private FrameLayout videoLayout;

    private TextView likeCount;

    private ExpandableTextView expandableTextView;

    /**
     * Kept from the last setData so onClick can find the video address.
     */
    private UgcModel ugcModel;

    public UgcItemView(Context context) {
        this(context, null);
    }

    public UgcItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        View.inflate(context, R.layout.ugc_page_item, this);
        initViews();
        addListener();
    }

    private void addListener() {
        // Only the video area handles clicks here; taps elsewhere on the card go to whatever
        // listener the owner sets on the view itself.
        videoLayout.setOnClickListener(this);
    }


    private void initViews() {
        name = (TextView) findViewById(R.id.user_name);
        createTime = (TextView) findViewById(R.id.update_time);
        userPic = (ImageView) findViewById(R.id.user_pic);
        videoImage = (ImageView) findViewById(R.id.videoImage);
        nineGridView = (NineGridView) findViewById(R.id.nineGrid);
        expandableTextView = (ExpandableTextView) findViewById(R.id.expandable_text);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        likeCount = (TextView) findViewById(R.id.likeCount);
    }

    public void setData(UgcModel ugcModel) {
        this.ugcModel = ugcModel;
        List<Image> images = ugcModel.getImages();
        List<Video> videos = ugcModel.getVideos();
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(VISIBLE);
            // When the note has images, any video it also has is not shown.
            videoLayout.setVisibility(GONE);
            for (Image imagesBean : images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imagesBean.getIurl());
                // The same address serves as both the thumbnail and the full image in the grid
                // preview.
                info.setBigImageUrl(imagesBean.getIurl());
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else if (videos != null && videos.size() > 0) {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(VISIBLE);
            //适配ViewGroup的LayoutParam属性
            ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
            // The thumbnail is half the screen width at a 9:14 ratio, so a 1080-pixel screen gives
            // 540 by 840.
            layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            videoImage.setLayoutParams(layoutParams);
            // Only the first video's address is used for the thumbnail.
            ImageBinder.bindThumbFromVideo(videoImage, ugcModel.getVideos().get(0).getVh5url(), R.drawable.default_img);
        } else {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
        }
        // The avatar is bound only for a non-empty address that differs from the shared default;
        // otherwise the image view is left as it was.
        if (!TextUtils.isEmpty(ugcModel.getUgc_headimgurl()) && !OnAirConsts.defaultHeadUrl.equals(ugcModel.getUgc_headimgurl())) {
            ImageBinder.bindCircleImage(userPic, ugcModel.getUgc_headimgurl(), R.drawable.tx);
        }
        // Uses the author field when the display name is empty.
        name.setText(!TextUtils.isEmpty(ugcModel.getUgc_name()) ? ugcModel.getUgc_name() : ugcModel.getAuthor());
        createTime.setText(ugcModel.getCtime());
        if (!TextUtils.isEmpty(ugcModel.getSrcontent())) {
            expandableTextView.setText(ugcModel.getSrcontent());
            expandableTextView.setVisibility(VISIBLE);
        } else {
            expandableTextView.setVisibility(GONE);
        }
        // The count is added only when it is positive, so zero or a negative count shows the bare
        // label.
        String likeStr = "点赞" + (ugcModel.getLikeNum() <= 0 ? "" : " " + ugcModel.getLikeNum());
        likeCount.setText(likeStr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.videoLayout) {
            String videoPath = "";
            List<Video> videos = ugcModel.getVideos();
            // Takes the first video with a non-empty address; if none has one, videoPath ends up
            // holding the last video's value.
            for (Video video : videos) {
                videoPath = video.getVurl();
                if (!TextUtils.isEmpty(videoPath)) {
                    break;
                }
            }
            JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, videoPath);
        }
    }
}
