/*
 * Builds a vertical list of rows by hand, one inflated row per item. The rows come either from
 * setModuleData with ModuleModel items or from setLiveData with LiveInfoModel items. Each row
 * keeps its model as the view tag and gets the shared id R.id.itemView, and this view is the click
 * listener for all of them. onClick picks the destination from the tag's type: the frequency
 * screen for a module, the live detail screen for a live room. A setter replaces the existing rows
 * only when its list is non-empty, so a null or empty list leaves the current rows as they are.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveInfoModel;

import java.util.List;

public class ItemLiveHoriPicsView extends LinearLayout implements View.OnClickListener {
    private TextView typeName;
    private LinearLayout horiPicsContent;
    /**
     * Hold the last list passed to each setter. One setter does not clear the other's list,
     * although only the rows from the latest non-empty call are on screen.
     */
    private List<ModuleModel> moduleModels;
    private List<LiveInfoModel> liveInfoModels;

    public ItemLiveHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemLiveHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
    }
    public void init() {

    }

    public void setModuleData(List<ModuleModel> list) {
        this.moduleModels = list;
        if (moduleModels != null && moduleModels.size() > 0) {
            // Removes every child, including rows built earlier by setLiveData.
            removeAllViews();
            for (int i = 0; i < moduleModels.size(); i++) {
                ModuleModel moduleModel = moduleModels.get(i);
                // With a null root, the row's own layout attributes are dropped, and addView gives
                // it this vertical LinearLayout's defaults of full width and content height.
                View itemVew = inflate(getContext(), R.layout.fr_listitem_borad_tele_layout, null);
                View viewLine = itemVew.findViewById(R.id.view_line);
                ImageView ivhead = itemVew.findViewById(R.id.iv_head);
                ImageView ivcontent = itemVew.findViewById(R.id.iv_content);
                // Module thumbnails are centered inside without cropping. Live rows never set a
                // scale type, so they keep the layout's setting.
                ivcontent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                TextView name = itemVew.findViewById(R.id.tv_name);
                ImageBinder.bindCircleImage(ivhead, "", R.drawable.fr_logo);
                ImageBinder.bindRoundImage(ivcontent, moduleModel.getThumbnailUrl(),R.drawable.default_img,4);
                name.setText(moduleModel.getName());
                itemVew.setTag(moduleModel);
                // Every row shares this id, so onClick recognises any row by its id and then tells
                // rows apart by their tag.
                itemVew.setId(R.id.itemView);
                addView(itemVew);
                itemVew.setOnClickListener(this);
                // Hides the divider on the last row only. With 3 items, i runs from 0 to 2 and
                // only the row at i == 2 loses its line.
                if (i == moduleModels.size() - 1) {
                    viewLine.setVisibility(GONE);
                }
            }
        }
    }

    public void setLiveData(List<LiveInfoModel> list) {
        this.liveInfoModels = list;
        if (liveInfoModels != null && liveInfoModels.size() > 0) {
            removeAllViews();
            for (int i = 0; i < liveInfoModels.size(); i++) {
                LiveInfoModel liveInfoModel = liveInfoModels.get(i);
                View itemVew = inflate(getContext(), R.layout.fr_listitem_borad_tele_layout, null);
                ImageView ivhead = itemVew.findViewById(R.id.iv_head);
                ImageView ivcontent = itemVew.findViewById(R.id.iv_content);
                TextView name = itemVew.findViewById(R.id.tv_name);
                View viewLine = itemVew.findViewById(R.id.view_line);
                // Live rows bind only the content image; the head image stays as the layout
                // defines it.
                ImageBinder.bind(ivcontent,liveInfoModel.getListImg(),R.drawable.default_img);
                name.setText(liveInfoModel.getRoomName());
                itemVew.setTag(liveInfoModel);
                itemVew.setId(R.id.itemView);
                if (i == liveInfoModels.size() - 1) {
                    viewLine.setVisibility(GONE);
                }

                addView(itemVew);
                itemVew.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only views carrying the shared row id are handled. A row whose tag is neither model type
        // shows the toast "未知类型".
        int i = view.getId();
        if (i == R.id.itemView) {
            Object tag = view.getTag();
            if (tag instanceof ModuleModel) {
                ModuleModel moduleModel = (ModuleModel) tag;
                Bundle bundle = new Bundle();
                bundle.putString("MODULE_ID", moduleModel.get_id());
                Router.launchFrequencyActivity(view.getContext(), bundle);
            } else if (tag instanceof LiveInfoModel) {
                LiveInfoModel liveInfoModel = (LiveInfoModel) tag;
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveInfoModel.get_id());
                Router.launchLiveDetailActivity(view.getContext(), bundle);
            } else {
                ToastUtils.show("未知类型");
            }
        }
    }
}
