/*
 * Shows the module at the top of the room. It displays a thumbnail, name and description, a play
 * button that streams the module's remark as audio through the shared play service, and an arrow
 * that expands or collapses the description. setData binds a module and syncs the button with
 * whatever the service is playing, so a rebound header shows the animated state only for the
 * module actually playing. The view keeps its own isPlaying flag, which the button flips and
 * setData resets.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.musicplay.Music;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;

public class FrequencyRoomHeaderView extends LinearLayout{
    private ImageView thumbnail;
    private ImageView play_icon;
    private TextView title;
    private TextView hot_num;
    private TextView detail;
    private ImageView arrow;
    private ModuleModel moduleModel;

    /**
     * isOpen tracks whether the description is expanded. isPlaying records whether this module's
     * audio was last started here or found playing in setData.
     */
    private boolean isOpen = false;
    private boolean isPlaying = false;

    public FrequencyRoomHeaderView(Context context) {
        this(context,null);
    }

    public FrequencyRoomHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // A row spans the list's width, as the other list rows do.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inflate(context, R.layout.fr_frequencyroom_header_layout,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews(context);

        addListener();
    }

    private void addListener() {
        detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDes();
            }
        });
        play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放
                if(!isPlaying) {
                    // The remark serves as the stream address. The Music id is set to the module
                    // id, the same id setData compares against to restore the playing state.
                    String url = moduleModel.getRemark();

                    if(!TextUtils.isEmpty(url)){
                        Music music = new Music();
                        music.setId(moduleModel.get_id());
                        music.setPath(url);
                        RippleApi.getInstance().getPlayService().play(music);

                        isPlaying = true;
                        addAnim();
                    }else {
                        // An empty or null address leaves isPlaying false and only shows a toast.
                        ToastUtils.show("播放地址无效！");
                    }
                }else {//暂停
                    RippleApi.getInstance().getPlayService().playPause();
                    isPlaying = false;
                    play_icon.setImageResource(R.mipmap.fr_icon_play_status);
                }
            }
        });
    }

    /**
     * Each click toggles between showing up to 100 lines with an up arrow and the 3-line collapsed
     * form with a down arrow.
     */
    private void loadMoreDes() {
        isOpen = !isOpen;
        if(isOpen){
            detail.setMaxLines(100);
            arrow.setImageResource(R.mipmap.up_arrow);
        }else {
            detail.setMaxLines(3);
            arrow.setImageResource(R.mipmap.down_arrow);
        }
    }

    private void initViews(Context context) {
        thumbnail = findViewById(R.id.thumbnail);
        play_icon = findViewById(R.id.play_icon);
        title = findViewById(R.id.title);
        hot_num = findViewById(R.id.hot_num);
        detail = findViewById(R.id.detail);
        arrow = findViewById(R.id.arrow);

        // The thumbnail's background, when it is a GradientDrawable, gets a 1 dp outline in the
        // app's main color; other backgrounds are left alone.
        Drawable stroke = thumbnail.getBackground();
        if(stroke instanceof GradientDrawable){
            GradientDrawable mGradientDrawable = (GradientDrawable)stroke;
            mGradientDrawable.setStroke(DPUtils.dp2px(1), MainColorUtils.getMainColor(context));
        }
    }

    public void setData(ModuleModel moduleModel){

        this.moduleModel = moduleModel;
        ImageBinder.bind(thumbnail, moduleModel.getThumbnailUrl(), R.drawable.default_img);
        title.setText(moduleModel.getName());

        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        // Playing state is restored only when the service's current music has this module's id and
        // reports playing; otherwise the static play icon is shown.
        if(music != null &&  moduleModel.get_id().equals(music.getId()) && music.isPlaying()){
            isPlaying = true;
            addAnim();
        }else {
            isPlaying = false;
            play_icon.setImageResource(R.mipmap.fr_icon_play_status);
        }

        detail.setText(moduleModel.getDescribe());
    }

    private void addAnim() {
        // The cast below needs this drawable resource to inflate as an AnimationDrawable.
        play_icon.setImageResource(R.drawable.animatior_play_status);
        AnimationDrawable drawable = (AnimationDrawable) play_icon.getDrawable();
        drawable.start();
    }
}
