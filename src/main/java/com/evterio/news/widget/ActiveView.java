/*
 * A vertical card that shows an activity's image, its name and a status badge taken from an
 * ActiveModel. The constructor inflates the item layout into itself and looks up the three child
 * views, and setData then fills them. setStatus can also be called alone to change only the badge.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.ActiveModel;

public class ActiveView extends LinearLayout {

    private ImageView ivBg;
    private TextView activeContent, ivActive;

    public ActiveView(Context context) {
        this(context, null);

    }

    public ActiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.active_item_layout, this);
        initView();
    }

    private void initView() {
        ivBg = findViewById(R.id.iv_bg);
        activeContent = findViewById(R.id.active_content);
        ivActive = findViewById(R.id.iv_active);
    }

    public void setData(ActiveModel model) {
        int status = model.getStatus();
        setStatus(status);

        String activityImg = model.getActivityImg();
        // A null image URL leaves the image view unchanged. URLs ending in .gif or .GIF load as
        // animated GIFs, and all others load as static images with a default placeholder.
        if (activityImg != null) {
            if (activityImg.endsWith(".gif") || activityImg.endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(ivBg, activityImg, 0);
            } else {
                ImageBinder.bind(ivBg, activityImg, R.drawable.default_img);
            }
        }

        activeContent.setText(model.getActionName() != null ? model.getActionName() : "");
    }

    public void setStatus(int status) {
        // The badge background must be a GradientDrawable in the layout or this cast throws. Its
        // fill color is changed in place.
        GradientDrawable background = (GradientDrawable) ivActive.getBackground();
        // Only status 1 gets the main color. Statuses 0, 2, 3 and any other value use gray, each
        // with its own label text.
        if (status == 0) {
            ivActive.setText("未开始");
            background.setColor(getResources().getColor(R.color.main_gray_color));
        } else if (1 == status) {
            ivActive.setText("进行中");
            background.setColor(getResources().getColor(R.color.maincolor));
        } else if (2 == status) {
            ivActive.setText("已结束");
            background.setColor(getResources().getColor(R.color.main_gray_color));
        } else if (3 == status) {
            ivActive.setText("已下架");
            background.setColor(getResources().getColor(R.color.main_gray_color));
        } else {
            ivActive.setText("活动");
            background.setColor(getResources().getColor(R.color.main_gray_color));
        }
    }
}
