/*
 * Shows a two-column grid of live-label tiles backed by one TeleLiveRvAdapter created in the
 * constructor. setLiveData replaces the grid's content by clearing the adapter's backing list,
 * handing over the new items and refreshing every row.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveTeleModel;
import com.evterio.frequencyroom.page.livelist.TeleLiveRvAdapter;

import java.util.List;

public class ItemTeleLivemiddleView extends LinearLayout {
    private TeleLiveRvAdapter teleLiveRvAdapter;
    public ItemTeleLivemiddleView(Context context) {
        this(context, null);
    }

    public ItemTeleLivemiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fr_tele_live_item_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        RecyclerView recyclerView = findViewById(R.id.mRv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // The cast requires mRv's parent in the inflated layout to be a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // setMargins takes raw pixels, so these 16s are not scaled by density the way the
        // decoration's dp values are.
        layoutParams.setMargins(16, 0, 16, 0);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each tile gets 20dp above it and 13dp on each side, so the two columns end up
                // 26dp apart with 13dp at each outer edge.
                outRect.top = DPUtils.dp2px(20F);
                outRect.bottom = 0;
                outRect.left = DPUtils.dp2px(13F);
                outRect.right = DPUtils.dp2px(13F);
            }
        });
        teleLiveRvAdapter = new TeleLiveRvAdapter();
        recyclerView.setAdapter(teleLiveRvAdapter);
    }

    public void setLiveData(List<LiveTeleModel> liveData) {
        // getModels makes sure a backing list exists, so after the clear setModels appends into it
        // instead of adopting liveData. The caller's list is not kept. For example, a first call
        // with 4 items and then a call with 2 leaves 2 tiles.
        teleLiveRvAdapter.getModels().clear();
        teleLiveRvAdapter.setModels(liveData);
        teleLiveRvAdapter.notifyDataSetChanged();
    }
}
