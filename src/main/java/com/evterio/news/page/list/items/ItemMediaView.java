/*
 * Shows a list of MediaBean items in a four-column grid inside a white, vertical LinearLayout
 * inflated from fr_media_layout. The constructor sets up the RecyclerView once, with a
 * GridLayoutManager, a fixed spacing decoration and a MediaRvAdapter. Each later setLiveData call
 * hands its list to that same adapter.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.MediaBean;
import com.evterio.news.page.list.items.adapter.MediaRvAdapter;

import java.util.List;

public class ItemMediaView extends LinearLayout {

    private MediaRvAdapter teleLiveRvAdapter;

    public ItemMediaView(Context context) {
        this(context, null);
    }

    public ItemMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fr_media_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        RecyclerView recyclerView = findViewById(R.id.mRv);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        // The cast assumes mRv's parent in the inflated layout is a LinearLayout; any other parent
        // type makes it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // These side margins are raw pixel values, unlike the item offsets below, which go through
        // DPUtils.dp2px.
        layoutParams.setMargins(10, 0, 10, 0);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets the same four offsets whatever its column, so items in the first
                // and last columns also get the side gap at the grid's edges.
                outRect.top = DPUtils.dp2px(20);
                outRect.bottom = 0;
                outRect.left = DPUtils.dp2px(10);
                outRect.right = DPUtils.dp2px(10);
            }
        });
        //list
        teleLiveRvAdapter = new MediaRvAdapter();
        recyclerView.setAdapter(teleLiveRvAdapter);
    }

    /**
     * Empties the adapter's current list, then gives it liveData; no notify call on the
     * RecyclerView is made from this method.
     */
    public void setLiveData(List<MediaBean> liveData) {
        teleLiveRvAdapter.getModels().clear();
        teleLiveRvAdapter.setModels(liveData);
    }

}
