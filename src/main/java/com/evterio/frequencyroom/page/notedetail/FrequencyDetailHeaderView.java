/*
 * Renders the post at the top of the detail list and lets the user play its audio. setData fills
 * the text, hides the content block when it is empty, and shows the image grid only when there are
 * images. It also syncs isPlaying with the play service by matching the post's module id against
 * the playing music's id. The play icon's click handler then uses isPlaying to choose between
 * starting playback from the remark URL and pausing, swapping the icon between an animation and
 * the static play image.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.musicplay.Music;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDetailHeaderView extends LinearLayout {

    private ImageView play_icon;
    private TextView  broadcast_name,broadcast_status,broadcast_num,note_type,note_creater,note_detail,note_remark;
    private NineGridView nineGrid;
    private LinearLayout detailLayout;
    private PostModel postModel;
    /**
     * Local view of playback; it is reset on each setData and flipped by the click handler, and
     * nothing here updates it from the play service otherwise.
     */
    private boolean isPlaying = false;

    public FrequencyDetailHeaderView(Context context) {
        this(context,null);
    }

    public FrequencyDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.fr_notedetail_item_note_head,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        intiViews(context);
        play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback reads the bound post, so setData must have run before the icon is
                // clicked.
                if(!isPlaying){
                    String remark = postModel.getRemark();
                    // The remark doubles as the audio URL; an empty value or one not starting with
                    // "http" shows a toast instead of playing.
                    if(!TextUtils.isEmpty(remark) && remark.startsWith("http")){
                        Music music = new Music();
                        // The module id is used as the music id so setData can later recognise
                        // this post's audio as the one playing.
                        music.setId(postModel.getModuleId());
                        music.setPath(remark);
                        RippleApi.getInstance().getPlayService().play(music);
                        isPlaying = true;
                        addAnim();
                    }else{
                        ToastUtils.show("播放地址无效！");
                    }
                }else{
                    // A second click pauses and restores the static icon; the next click starts
                    // playback again through play rather than resuming.
                    RippleApi.getInstance().getPlayService().playPause();
                    isPlaying = false;
                    play_icon.setImageResource(R.mipmap.fr_icon_play_status);
                }
            }
        });
    }

    private void intiViews(Context context) {
        play_icon = findViewById(R.id.play_icon);
        broadcast_name = findViewById(R.id.broadcast_name);
        broadcast_status = findViewById(R.id.broadcast_status);
        broadcast_num = findViewById(R.id.broadcast_num);
        note_type = findViewById(R.id.note_type);
        note_creater = findViewById(R.id.note_creater);
        note_detail = findViewById(R.id.note_detail);
        note_remark = findViewById(R.id.note_remark);
        nineGrid = findViewById(R.id.nineGrid);
        detailLayout = findViewById(R.id.detailLayout);
        // SRC_IN tints the type label's background shape with the app's main color while keeping
        // its shape and alpha.
        Drawable drawable = note_type.getBackground();
        drawable.setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);
    }

    public void setData(PostModel postModel) {
        this.postModel = postModel;
        broadcast_name.setText(postModel.getReleaseName());
        broadcast_status.setText(postModel.getStatus_zh());
        if(TextUtils.isEmpty(postModel.getContent()))
            detailLayout.setVisibility(GONE);
        else {
            detailLayout.setVisibility(VISIBLE);
            note_detail.setText(postModel.getContent());
        }
        note_type.setText("话题贴");

        List<String> imagesUrl = postModel.getImages();
        if(imagesUrl != null && imagesUrl.size() > 0) {
            nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(VISIBLE);
            // Each URL serves as both the thumbnail and the full-size image in the grid.
            for (String url : imagesUrl) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            nineGrid.setAdapter(adapter);
        }else{
            nineGrid.setVisibility(GONE);
        }

        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        // All three checks are needed: something is loaded, it belongs to this post's module id,
        // and it is actually playing; otherwise the static play icon is shown.
        if(music != null && postModel.getModuleId().equals(music.getId()) && music.isPlaying()){
            isPlaying = true;
            addAnim();
        }else{
            isPlaying = false;
            play_icon.setImageResource(R.mipmap.fr_icon_play_status);
        }
    }

    private void addAnim() {
        play_icon.setImageResource(R.drawable.animatior_play_status);
        // The cast relies on animatior_play_status being an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) play_icon.getDrawable();
        animationDrawable.start();
    }

}
