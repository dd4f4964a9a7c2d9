/*
 * A single live-room card with a large image, a title and a status label. The status is worked out
 * from the room's start and end times against the current time. The constructor inflates the
 * layout and wires a click on the image that opens the live detail screen. That click uses the id
 * of whichever LiveInfoModel was last passed to setLiveData, so setLiveData has to run before the
 * image can be tapped. Passing null stores null but leaves the displayed views unchanged.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UtilsTools;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveInfoModel;

public class ItemLiveBigPicView extends LinearLayout {
    private ImageView bigPicImage;
    private ImageView videoPlayImage;
    private RelativeLayout bottomLayout;
    private TextView itemTitle;
    private TextView liveStatus;  // 预告，直播，回看。
    private TextView viewCount;   // 观看人数
    private LiveInfoModel liveData;

    public ItemLiveBigPicView(Context context) {
        this(context, null);
    }

    public ItemLiveBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Full width and content height are set in code whatever the attrs say. A parent that adds
        // this view with its own params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflates into this view, so the child ids below are found directly on it.
        View.inflate(context, R.layout.fr_listitem_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = findViewById(R.id.bigPicImage);
        videoPlayImage = findViewById(R.id.videoPlayImage);
        bottomLayout = findViewById(R.id.bottomLayout);
        itemTitle = findViewById(R.id.itemTitle);
        liveStatus = findViewById(R.id.liveStatus);
        viewCount = findViewById(R.id.viewCount);
        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // liveData is read when the tap happens, not when the listener is created, so the
                // tap follows the latest setLiveData call.
                bundle.putString("LIVE_ID", liveData.get_id());
                Router.launchLiveDetailActivity(view.getContext(), bundle);
            }
        });
    }

    public void setLiveData(LiveInfoModel liveInfoModel) {
        this.liveData = liveInfoModel;
        if (liveInfoModel != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            liveStatus.setVisibility(View.VISIBLE);
            // For any non-null model the bottom bar is shown and the play icon is hidden.
            videoPlayImage.setVisibility(View.GONE);
            // The list image URL is first passed through ImageSizeUtils with the value 3, and the
            // result is what gets loaded.
            ImageBinder.bind(bigPicImage, ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 3),R.drawable.default_img);
            itemTitle.setText(liveInfoModel.getRoomName());
            String status = getLiveStatus(liveInfoModel.getStartTime(), liveInfoModel.getEndTime());
            if (!TextUtils.isEmpty(status)) {
                liveStatus.setVisibility(View.VISIBLE);
                liveStatus.setText(status);
            } else {
                liveStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The checks run in order. If compareTwoTime(curTime, startTime) is true the status is 预告.
     * Otherwise, if compareTwoTime(endTime, curTime) is true, it is 回看. In every other case it is
     * 直播. When both checks would hold, the first one wins.
     */
    private String getLiveStatus(String startTime, String endTime) {
        String status;
        // Current time as a string from UtilsTools, compared as-is with the model's start and end
        // strings.
        String curTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(curTime, startTime)) {
            status =  "预告";
        } else if (UtilsTools.compareTwoTime(endTime, curTime)) {
            status = "回看";
        } else {
            status = "直播";
        }
        return status;
    }
}
