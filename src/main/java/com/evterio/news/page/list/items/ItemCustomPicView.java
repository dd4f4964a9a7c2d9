/*
 * Shows one custom picture row. setCustomPic stores the model and loads its image, and a click
 * anywhere on the row opens the model's link in WebViewActivity with an empty second argument.
 * Clicks do nothing until a model with a non-empty link has been set.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.CustomPicModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;

/**
 * 自定义图片
 */
public class ItemCustomPicView extends FrameLayout implements View.OnClickListener {
    private ImageView customPic;
    private CustomPicModel model;
    public ItemCustomPicView(@NonNull Context context) {
        this(context, null);
    }

    public ItemCustomPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_custompic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        customPic = (ImageView) findViewById(R.id.customPic);
        // The whole frame is the click target, not only the image.
        setOnClickListener(this);
    }

    public void setCustomPic(CustomPicModel model) {
        this.model = model;
        if(model != null) {
            // Exact ".gif" or ".GIF" suffixes load animated from the full URL. Other URLs load
            // sized, with default_img as placeholder. A null model leaves the previous picture in
            // place.
            if(model.getImgUrl().endsWith(".gif") || model.getImgUrl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(customPic, model.getImgUrl(), 0);
            } else {
                ImageBinder.bind(customPic, ImageSizeUtils.getLoadedImageSize(model.getImgUrl(), 3), R.drawable.default_img);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Guards both a missing model and an empty or null link, so a picture without a link is
        // not clickable in effect.
        if(model != null && !TextUtils.isEmpty(model.getImgLink())) {
            WebViewActivity.launch(v.getContext(), model.getImgLink(), "");
        }
    }
}
