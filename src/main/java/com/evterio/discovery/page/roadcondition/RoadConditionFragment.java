/*
 * Runs the road-condition list inside BaseRecyclerViewFragment. The base class asks for data by
 * page number, and the fragment forwards the request to RoadConditionApi. The listener set up in
 * getDataFromBundle feeds results into RoadConditionAdapter and reports paging state back with
 * requestComplete, requestEmpty and hasMoreData. That listener reads the adapter field, so
 * getAdapter must have run before the first result arrives. On resume, the fragment writes a count
 * left in ViewCountApi into the row last opened from the list.
 */
package com.evterio.discovery.page.roadcondition;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;

import java.util.List;

public class RoadConditionFragment extends BaseRecyclerViewFragment {

    private RoadConditionApi roadConditionApi;
    private RoadConditionAdapter adapter;

    @Override
    public void getDataFromBundle() {
        // The API object and its listener are created here, and requestData relies on this having
        // run first.
        roadConditionApi = new RoadConditionApi();
        roadConditionApi.setListener(new RoadConditionApi.NoteListener() {
            @Override
            public void onSuccess(int pageNo, List<PostModel> moduleModels) {
                if (moduleModels != null && moduleModels.size() > 0) {
                    // Page 1 counts as a refresh: old rows are cleared before the new ones are
                    // appended, so the result replaces the list instead of extending it.
                    if (pageNo == 1) {
                        adapter.getLabelModels().clear();
                        requestComplete();
                    }
                    // The page size lets the base class decide whether more pages can be loaded.
                    hasMoreData(moduleModels.size(), pageNo);
                    adapter.setLabelModels(moduleModels);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty or failed first page shows the empty state; on later pages the same
                    // case reports no more data with a count of 0.
                    if (pageNo == 1) {
                        requestEmpty();
                    } else {
                        hasMoreData(0, pageNo);
                    }
                }
            }
        });
    }

    @Override
    public void requestData(int pageNo) {
        roadConditionApi.queryPost4page(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new RoadConditionAdapter();
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Navigation clicks finish the hosting activity.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        TextView textView = commonTitle.findViewById(R.id.title);
        textView.setText("实时路况");

        return 0;
    }

    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 10dp top offset, so the gap appears only
                // between cards.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DPUtils.dp2px(10);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared at once, so the update runs only once for each return from the
        // detail screen.
        boolean isRefresh = ViewCountApi.getInstance().isRefreshItem();
        if (isRefresh) {
            ViewCountApi.getInstance().setRefreshItem(false);
            // The position is the one stored by the adapter's click handler; the value from
            // getViewCount replaces that post's like count, and only that row is rebound.
            int position = ViewCountApi.getInstance().getItemPosition();
            List<PostModel> list = adapter.getLabelModels();
            PostModel item = list.get(position);
            item.setLikeNum(ViewCountApi.getInstance().getViewCount());
            list.set(position, item);
            adapter.notifyItemChanged(position);
        }
    }
}
