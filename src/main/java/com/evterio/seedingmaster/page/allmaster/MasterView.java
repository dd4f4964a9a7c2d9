/*
 * A vertical tile that shows a master's image and name; tapping it opens MasterDetailActivity for
 * the bound label's id.
 */
package com.evterio.seedingmaster.page.allmaster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity;

public class MasterView extends LinearLayout {
    private ImageView masterImage;
    private TextView masterName;
    private LabelModel moduleModel;

    public MasterView(@NonNull Context context) {
        this(context, null);
    }

    public MasterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflates the layout into this view, which initViews then searches, so inflation must
        // come first.
        inflate(context, R.layout.sm_masterview_layout, this);
        initViews();

        // The click reads moduleModel, which only setData assigns, so each tile must be bound
        // before it can be tapped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MasterDetailActivity.launch(view.getContext(), moduleModel.getLabelId(),1);
            }
        });
    }

    private void initViews() {
        masterImage = findViewById(R.id.masterImage);
        masterName = findViewById(R.id.masterName);
    }

    public void setData(LabelModel moduleModel) {
        this.moduleModel = moduleModel;
        // Passes R.drawable.default_img to ImageBinder together with the label URL.
        ImageBinder.bind(masterImage, moduleModel.getLabelUrl(), R.drawable.default_img);
        masterName.setText(moduleModel.getLabelName());
    }
}
