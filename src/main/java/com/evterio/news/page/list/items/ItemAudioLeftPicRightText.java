/*
 * Row view for an audio news item that shows the title, source, view count and relative time, plus
 * a play icon that toggles playback through the app-wide play service. setData checks ScanUtils to
 * see whether the item has been read. It also marks the item as playing when the service's current
 * track is playing and has this item's id, and the icon's selected state mirrors that flag.
 * Tapping the icon starts or pauses playback and then tells the listener, which in
 * CommonListAdapter rebinds every row. Tapping anywhere else opens the detail page and marks the
 * item read.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.musicplay.Music;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.utils.JumpUtils;

import java.util.List;

/**
 * 音频新闻item
 */
public class ItemAudioLeftPicRightText  extends LinearLayout implements View.OnClickListener {
    private ImageView icon_pic;
    private TextView title;
    private TextView creator;
    private TextView viewCount;
    private TextView time;
    private FrameLayout imageLayout;
    private ImageView icon_video;
    /**
     * Model from the last setData call. onClick reads it, so the row has to be bound before it is
     * tapped.
     */
    private ShortVideoInfoModel data;

    public ItemAudioLeftPicRightText(Context context) {
        this(context, null);
    }

    public ItemAudioLeftPicRightText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Full width with height fitting the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_leftpicrighttext, this);

        setBackgroundColor(context.getResources().getColor(R.color.white));

        title = findViewById(R.id.title);
        viewCount = findViewById(R.id.viewCount);
        creator = findViewById(R.id.creator);
        time = findViewById(R.id.time);
        icon_pic = findViewById(R.id.icon_pic);
        icon_video = findViewById(R.id.icon_video);
        imageLayout = findViewById(R.id.imageLayout);
        // The whole row and the play icon share one handler, and onClick tells them apart by the
        // view it receives.
        setOnClickListener(this);
        icon_video.setOnClickListener(this);
    }

    public void setData(ShortVideoInfoModel shortVideoInfoModel) {
        data = shortVideoInfoModel;
        if (data != null) {
            title.setText(data.getTitle());
            // Read state is looked up by docid and copied onto the model. Read items get the gray
            // title color, and unread items get the normal title color.
            boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(isScan);
            if (isScan) {
                title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }
            imageLayout.setVisibility(VISIBLE);
            viewCount.setText(data.getViewCount() + "人看过");
            creator.setText(data.getSource());
            time.setText(RelativeDateFormat.format(data.getPushTime()));
            Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
            // The item counts as playing only when the service's track is playing and its id
            // equals this item's _id. A paused track therefore leaves the icon unselected.
            if(music != null && music.isPlaying() && music.getId().equals(data.get_id())){
                data.setPlaying(true);
            } else {
                data.setPlaying(false);
            }
            updatePlayIcon(data.isPlaying());
        }
    }

    private void updatePlayIcon(boolean isPlaying) {
        icon_video.setSelected(isPlaying);
    }

    @Override
    public void onClick(View v) {
        if(v == icon_video){
            // A tap on an item not marked as playing starts it. A tap on an item marked as playing
            // clears the flag and calls playPause on the service.
            if (data != null && !data.isPlaying()) {
                Music music = new Music();
                music.setId(data.get_id());
                List<ShortVideoInfoModel.AudiosBean> audios = data.getAudios();
                String audioPath = "";
                // Takes the first non-empty h5 url: for urls "" and "a.mp3", the result is
                // "a.mp3". If every url is empty, audioPath ends up empty, and a toast replaces
                // playback.
                if (audios != null && audios.size() > 0) {
                    // 取第一个有效的音频地址
                    for (ShortVideoInfoModel.AudiosBean bean : audios) {
                        audioPath = bean.getAh5url();
                        if(!TextUtils.isEmpty(audioPath)){
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(audioPath)) {
                    music.setPath(audioPath);
                    RippleApi.getInstance().getPlayService().play(music);
                    // The model's playing flag is not set on this path; the listener's rebind
                    // reads it back from the play service through setData.
                    updatePlayIcon(true);
                } else {
                    ToastUtils.show("播放地址无效！");
                }
            } else {
                data.setPlaying(false);
                RippleApi.getInstance().getPlayService().playPause();
                updatePlayIcon(false);
            }
            // Runs after both starting and pausing, and also after the toast path, when nothing
            // was played.
            if(onPlayIconClickListener != null){
                onPlayIconClickListener.onClick();
            }
        } else {
            // The docid goes directly after the H5 base URL, and the other text values are URL
            // encoded before being appended.
            StringBuilder sb = new StringBuilder(CommonApi.getH5Url());
            sb.append(data.getDocid());
            sb.append("&thumbnail=").append(Uri.encode(data.getThumbnail()));
            sb.append("&title=").append(Uri.encode(data.getTitle()));
            sb.append("&source=").append(Uri.encode(data.getSource()));
            sb.append("&isNew=").append(data.getIsNew());
            JumpUtils.jumpDetail(getContext(), sb.toString());
            // The item is marked read in the model, in the title color and in ScanUtils, so later
            // binds of the same docid also show it gray.
            data.setScan(true);
            title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
            ScanUtils.getInstance().addScan(data.getDocid());
        }
    }
    /**
     * Set by the adapter on each bind. While it is null, taps still play or pause, but nothing is
     * notified.
     */
    private OnPlayIconClickListener onPlayIconClickListener;
    public void setOnPlayIconClickListener(OnPlayIconClickListener onPlayIconClickListener){
        this.onPlayIconClickListener = onPlayIconClickListener;
    }
    public interface OnPlayIconClickListener{
        void onClick();
    }
}
