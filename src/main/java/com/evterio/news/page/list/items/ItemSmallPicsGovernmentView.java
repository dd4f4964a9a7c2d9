/*
 * Lays out a model's sub-models in a four-column grid on a transparent background through
 * SmallPicsGovernmentAdapter. The constructor inflates the layout and sets up the RecyclerView
 * once. The item decoration spaces cells by their column, and setData swaps the adapter's list and
 * redraws it.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsGovernmentAdapter;

public class ItemSmallPicsGovernmentView extends LinearLayout {

    private RecyclerView recyclerView;
    private SmallPicsGovernmentAdapter adapter;

    public ItemSmallPicsGovernmentView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsGovernmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_smallpics_government, this);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The super call zeroes outRect, so any side not assigned below, such as right in
                // the last column, stays 0.
                super.getItemOffsets(outRect, view, parent, state);
                // Despite its name, this holds the child's position from the layout manager, not
                // an item count; its remainder by 4 gives the column.
                int totalItemCount = parent.getLayoutManager().getPosition(view);
                int space = DPUtils.dp2px(10);
                // the first three columns of each row get a right gap
                if (totalItemCount % 4 == 0 || totalItemCount % 4 == 1 || totalItemCount % 4 == 2) {
                    outRect.bottom = space;
                    outRect.right = space;
                    outRect.left = 0;
                    outRect.top = 0;
                } else {
                    outRect.left = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.bottom = space;
                }
            }
        });
        adapter =  new SmallPicsGovernmentAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requires a non-null model; the list is cleared, replaced with getSubModels, and
     * notifyDataSetChanged redraws the whole grid.
     */
    public void setData(Model model) {
        adapter.getModels().clear();
        adapter.setModels(model.getSubModels());
        adapter.notifyDataSetChanged();
    }


}
