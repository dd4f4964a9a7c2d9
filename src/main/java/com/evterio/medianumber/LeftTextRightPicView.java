/*
 * Shows one media-number item as a row with its title, author, relative publish time and view
 * count, plus a side picture when the item has a thumbnail. It tracks which items were already
 * opened through the ScanUtils singleton, keyed by docid. setData reads that record to gray the
 * title. A click on the row opens the detail page, records the docid and grays the title at once.
 * setData must run before a click, since onClick reads the stored model.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.medianumber.model.MediaNumPublishItemModel;

/**
 * 左文右图
 */
public class LeftTextRightPicView extends LinearLayout implements View.OnClickListener {

    private FrameLayout imageLayout;
    private MediaNumPublishItemModel data;
    private TextView title;
    private TextView creator;
    private TextView viewCount;
    private TextView time;
    private ImageView icon_pic;
    private ImageView icon_video;


    public LeftTextRightPicView(Context context) {
        this(context, null);
    }

    public LeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams((new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)));
        View.inflate(context, R.layout.mn_detail_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = (TextView) findViewById(R.id.title);
        viewCount = (TextView) findViewById(R.id.viewCount);
        creator = (TextView) findViewById(R.id.creator);

        time = (TextView) findViewById(R.id.time);
        icon_pic = (ImageView) findViewById(R.id.icon_pic);
        icon_video = (ImageView) findViewById(R.id.icon_video);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
        // The whole row is the click target; onClick below handles it.
        setOnClickListener(this);

    }

    public void setData(MediaNumPublishItemModel data) {
        this.data = data;

        if (data != null) {

            title.setText(data.getTitle());

            // Copies the shared opened-state into the model so the model and the title color agree
            // for this binding.
            boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(isScan);
            if (isScan) {
                title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }
            // A null or empty thumbnail hides the whole image frame instead of showing the
            // placeholder.
            if (TextUtils.isEmpty(data.getThumbnail())) {
                imageLayout.setVisibility(GONE);

            } else {
                imageLayout.setVisibility(VISIBLE);
                ImageBinder.bind(icon_pic, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }

            if (TextUtils.isEmpty(data.getAuthor())) {
                creator.setVisibility(GONE);
            } else {
                creator.setVisibility(VISIBLE);
                creator.setText(data.getAuthor());
            }

            time.setText(RelativeDateFormat.format(data.getPushtime()));
            // Appends the label to the count, so 120 becomes "120看过".
            viewCount.setText(data.getViewCount() + "看过");


        }


    }


    @Override
    public void onClick(View v) {
        // Title and source go through Uri.encode, while the thumbnail is appended as it is.
        String url = CommonApi.getH5MNUrl() + data.getDocid() + "&thumbnail=" + data.getThumbnail() + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getAuthor()) + "&isNew=" +  data.getIsNew();

        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        Router.launchNewsDetailActivity(v.getContext(), bundle);

        // Recording the docid keeps this row gray when it is bound again, because setData looks
        // the docid up in ScanUtils.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());

    }
}
