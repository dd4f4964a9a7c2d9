/*
 * Lays out a model's sub-models in a two-column grid on a white background through
 * SmallPicsAdapter. The RecyclerView is set up once in the constructor, and setData replaces the
 * list and redraws it.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;

public class ItemSmallPicsView extends LinearLayout {

    private RecyclerView recyclerView;
    private SmallPicsAdapter adapter;

    public ItemSmallPicsView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_smallpics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // This grid adds no item decoration of its own, unlike the four-column views.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        adapter = new SmallPicsAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requires a non-null model; the adapter's list is cleared before getSubModels is set, and
     * notifyDataSetChanged redraws every cell.
     */
    public void setData(Model model) {
        adapter.getModels().clear();
        adapter.setModels(model.getSubModels());
        adapter.notifyDataSetChanged();
    }
}
