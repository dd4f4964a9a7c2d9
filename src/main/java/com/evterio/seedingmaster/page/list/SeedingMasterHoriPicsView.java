/*
 * A vertical header row that shows a horizontal strip of circular label pictures with names, plus
 * a link that opens the full list. setModuleData inflates one child per label into horiPicsContent
 * and stores each LabelModel as that child's tag. onClick reads the tag back to open the detail
 * screen for that label. The more link works independently of the bound data.
 */
package com.evterio.seedingmaster.page.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.allmaster.AllMasterListActivity;
import com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity;

import java.util.List;

public class SeedingMasterHoriPicsView extends LinearLayout implements View.OnClickListener {

    private LinearLayout horiPicsContent;
    private TextView typeName;
    private TextView moreMaster;

    private List<LabelModel> moduleModels;

    public SeedingMasterHoriPicsView(Context context) {
        this(context, null);
    }

    public SeedingMasterHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The layout is inflated into this view itself, which is why the findViewById calls below
        // resolve against it.
        View.inflate(context, R.layout.sm_listitem_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = findViewById(R.id.horiPicsContent);
        typeName = findViewById(R.id.typeName);
        moreMaster = findViewById(R.id.moreMaster);
        moreMaster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AllMasterListActivity.launch(v.getContext());
            }
        });
    }

    public void setModuleData(List<LabelModel> moduleModels) {
        this.moduleModels = moduleModels;
        // A null or empty list changes nothing, so the title visibility and any previously added
        // pictures stay as they were.
        if (moduleModels != null && moduleModels.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("当红主播");
            // The adapter calls this method on every bind, and clearing first keeps repeated binds
            // from stacking duplicate pictures.
            horiPicsContent.removeAllViews();
            int position = 0;
            for (LabelModel moduleModel : moduleModels) {
                View view = View.inflate(getContext(), R.layout.sm_horipic_item_layout, null);
                // Each picture is 70dp wide and wraps its height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DPUtils.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);
                int dp10 = DPUtils.dp2px(10);
                // Every item gets a 10dp left margin, and only the last also gets 10dp on the
                // right. With three items, positions 0 and 1 take the first two branches and
                // position 2 takes the last. A single item matches position 0 and so gets no right
                // margin.
                if (position == 0) {
                    lp.setMargins(dp10, 0, 0, 0);
                } else if (position > 0 && position < moduleModels.size() - 1) {
                    lp.setMargins(dp10, 0, 0, 0);
                } else {
                    lp.setMargins(dp10, 0, dp10, 0);
                }
                view.setLayoutParams(lp);
                ImageView image = view.findViewById(R.id.image);
                TextView name = view.findViewById(R.id.name);
                ImageBinder.bindCircleImage(image, ImageSizeUtils.getLoadedImageSize(moduleModel.getLabelUrl(), 2), R.drawable.default_img);
                name.setText(moduleModel.getLabelName());
                // onClick uses this tag to find which label was tapped.
                view.setTag(moduleModel);

                horiPicsContent.addView(view);
                view.setOnClickListener(this);
                position++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // library module ids are not constant, so no switch here
        if (v.getId() == R.id.itemView) {
            Object tag = v.getTag();
            if (tag instanceof LabelModel) {
                LabelModel moduleModel = (LabelModel) tag;
                // Opens the detail screen with the label id and a fixed 1 as the third argument.
                MasterDetailActivity.launch(v.getContext(), moduleModel.getLabelId(), 1);
            } else {
                ToastUtils.show("未知类型");
            }
        }
    }
}
