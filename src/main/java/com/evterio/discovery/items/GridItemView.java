/*
 * Shows one label as a vertical cell with an image above a name, inflated from
 * dis_grid_itemview_layout into this LinearLayout. setDatas gives business types 1, 2 and 3, the
 * fixed entries the fragment adds, a bundled icon. Any other type loads the label's URL as a
 * circular image, with default_img as the placeholder.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.discovery.R;

public class GridItemView extends LinearLayout {

    private ImageView image;
    private TextView name;

    public GridItemView(Context context) {
        this(context, null);
    }

    public GridItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.transparent));

        // initViews must run after this inflate, because the image and name views exist only once
        // the layout is attached as children.
        inflate(context, R.layout.dis_grid_itemview_layout, this);

        initViews();
    }

    private void initViews() {
        image = findViewById(R.id.gridItemImage);
        name = findViewById(R.id.gridItemName);
    }

    public void setDatas(LabelModel labelModel) {
        if(labelModel.getBusiness_type() == 1) {
            image.setImageResource(R.mipmap.dis_baoliao_icon);
        }else if(labelModel.getBusiness_type() == 3) {
            image.setImageResource(R.mipmap.dis_lukuang_icon);
        }else if(labelModel.getBusiness_type() == 2) {
            image.setImageResource(R.mipmap.dis_ershou_icon);
        }else {
            ImageBinder.bindCircleImage(image, labelModel.getLabelUrl(), R.drawable.default_img);
        }
        name.setText(labelModel.getLabelName());
    }
}
