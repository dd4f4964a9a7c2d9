/*
 * A section header that shows the fixed title "直播专区" over an emptied, hidden picture container,
 * reusing the horizontal-pictures layout. The constructor inflates the layout and finds the views,
 * and setLiveTitleData puts them into header form. setLiveTitleData can be called again with the
 * same result.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveInfoModel;

import java.util.List;

public class ItemLiveTitleView extends LinearLayout {
    private TextView typeName;
    private View divider;
    private LinearLayout horiPicsContent;
    private List<ModuleModel> moduleModels;
    private List<LiveInfoModel> liveInfoModels;

    public ItemLiveTitleView(Context context) {
        this(context, null);
    }

    public ItemLiveTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.fr_listitem_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = findViewById(R.id.horiPicsContent);
        typeName = findViewById(R.id.typeName);
        divider = findViewById(R.id.divider);
    }

    public void setLiveTitleData() {
        typeName.setVisibility(VISIBLE);
        typeName.setText("直播专区");
        // The divider is painted white, the same color as this view's background, so it shows as
        // plain space rather than a line.
        divider.setBackgroundColor(getResources().getColor(R.color.white));
        // The container is both emptied and hidden, so nothing added earlier stays inside it.
        horiPicsContent.removeAllViews();
        horiPicsContent.setVisibility(View.GONE);
    }

}
