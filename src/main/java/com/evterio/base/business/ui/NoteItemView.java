/*
 * Shows one feed row, either a comment or a post, in a vertical layout inflated from a resource.
 * setCommentData and setPostData each fill the avatar, name, time and text, then show either an
 * image grid or, for posts only, a single video thumbnail. Tapping that thumbnail plays a video
 * fullscreen from the post last passed to setPostData. setLabelType only changes what the next
 * setPostData call does with the comment area, so it has to be called first.
 */
package com.evterio.base.business.ui;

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

import com.evterio.base.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.UtilsTools;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteItemView extends LinearLayout {
    protected ImageView thumbnail;
    protected TextView time;
    protected TextView name;
    protected TextView comment;
    protected TextView location;
    protected TextView comment_size;
    protected TextView like;
    private ImageView videoImage, adminImage;
    private FrameLayout videoLayout;

    protected NineGridView nineGrid;

    private LinearLayout likeLayout;
    private LinearLayout commentLayout;

    private PostModel postModel;
    private CommentInfo data;
    private String type;
    /**
     * Stays 0 until setLabelType is called; only the value 3 changes anything, in setPostData.
     */
    private int labelType;

    public NoteItemView(Context context) {
        this(context, null);
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public NoteItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating attaches the layout's children to this view. initViews has to run after this
        // line, because findViewById returns null for children that do not exist yet.
        inflate(context, R.layout.base_note_item_layout, this);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();

        // The listener reads postModel when tapped, so it depends on setPostData having stored a
        // post first.
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoPath = "";

                // play the first non-empty video path
                List<String> videos = postModel.getVideos();
                // For ["", "a.mp4", "b.mp4"] the loop stops at "a.mp4". If every entry is empty
                // the last entry is kept, and an empty list leaves the starting "".
                for (String video : videos) {
                    videoPath = video;
                    if (!TextUtils.isEmpty(videoPath)) {
                        break;
                    }
                }

                JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, videoPath);
            }
        });
    }

    private void initViews() {
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        videoImage = (ImageView) findViewById(R.id.videoImage);
        adminImage = (ImageView) findViewById(R.id.adminImage);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        comment = (TextView) findViewById(R.id.comment);
        like = (TextView) findViewById(R.id.like);
        location = (TextView) findViewById(R.id.location);
        comment_size = (TextView) findViewById(R.id.comment_size);
        nineGrid = (NineGridView) findViewById(R.id.nineGrid);
    }

    /**
     * Hides the like area and leaves the video area, admin badge and comment area alone, so those
     * keep whatever visibility the layout or a previous binding gave them.
     */
    public void setCommentData(CommentInfo data, String type) {
        this.data = data;
        this.type = type;
        likeLayout.setVisibility(View.GONE);
        ImageBinder.bindCircleImage(thumbnail, data.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(data.getDoCommentName());
        time.setText(UtilsTools.DataToString(data.getCtime()));
        comment.setText(data.getContent());
        List<String> images = data.getImages();
        // The grid shows only for a non-null, non-empty list, and each URL serves as both the
        // thumbnail and the full-size image.
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
            nineGrid.setVisibility(View.VISIBLE);
            for (String imagesUrl : images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imagesUrl);
                info.setBigImageUrl(imagesUrl);
                imageInfo.add(info);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else {
            nineGrid.setVisibility(View.GONE);
        }
    }

    public void setPostData(PostModel postModel) {
        this.postModel = postModel;

        ImageBinder.bindCircleImage(thumbnail, postModel.getReleasePortrait(), R.drawable.default_img);
        name.setText(postModel.getReleaseName());
        time.setText(UtilsTools.DataToString(postModel.getCtime()));
        comment.setText(postModel.getContent());

        List<String> images = postModel.getImages();
        List<String> videos = postModel.getVideos();

        // Images win over videos: when both lists have entries, only the grid shows and the video
        // area is hidden.
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
            nineGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(GONE);

            for (String imageUrl : images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrl);
                info.setBigImageUrl(imageUrl);
                imageInfo.add(info);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else if (videos != null && videos.size() > 0) {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            // thumbnail takes half the screen width at a 9:14 aspect ratio
            ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
            // Integer arithmetic: a 1080-pixel-wide screen gives width 540 and height 540 * 14 / 9
            // = 840.
            layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            videoImage.setLayoutParams(layoutParams);
            // The thumbnail comes from the first entry of the list, while a tap plays the first
            // non-empty entry.
            ImageBinder.bindThumbFromVideo(videoImage, postModel.getVideos().get(0), R.drawable.default_img);
        } else {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        String releaseType = postModel.getReleaseType();
        // Written this way round, a null release type hides the badge instead of throwing.
        if ("user".equals(releaseType)) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }

        // With likeNum 0 or negative the fixed label stands alone; with 5 it becomes the label, a
        // space and 5.
        String likeStr = "点赞" + (postModel.getLikeNum() <= 0 ? "" : " " + postModel.getLikeNum());
        like.setText(likeStr);
        comment_size.setText("评论");

        // labelType 3 hides the comment area; any other value, including the default 0, shows it.
        if (labelType == 3) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }
    }
}
