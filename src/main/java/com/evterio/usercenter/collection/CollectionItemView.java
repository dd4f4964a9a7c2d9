/*
 * Builds one collection row. It inflates the row layout into itself as a vertical, full-width,
 * white block. setData fills the title, the time and an optional thumbnail from a CollectionModel.
 */
package com.evterio.usercenter.collection;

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

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;

public class CollectionItemView extends LinearLayout {

    private TextView title;
    private TextView time;
    private ImageView icon_pic,icon_video ;
    private FrameLayout imageLayout;
    private CollectionModel data;

    public CollectionItemView(Context context) {
        this(context, null);
    }

    public CollectionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Full width and wrapped height make each row span the list.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.feuc_collection_item_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        icon_pic = (ImageView) findViewById(R.id.icon_pic);
        icon_video = (ImageView) findViewById(R.id.icon_video);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
    }

    public void setData(CollectionModel data) {
        this.data = data;
        // A null model is stored, but the widgets keep showing whatever they last displayed.
        if (data != null) {
            title.setText(data.getBeFollowedName());
            // Without a thumbnail the whole image frame is hidden so the text takes its space.
            // Otherwise the image loads at the size variant from getLoadedImageSize with argument
            // 2, with default_img as the placeholder.
            if (TextUtils.isEmpty(data.getThumbnail())) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                ImageBinder.bind(icon_pic, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
            // trim() requires getCtime to be non-null whenever the model is non-null.
            time.setText(data.getCtime().trim());
        }
    }
}
