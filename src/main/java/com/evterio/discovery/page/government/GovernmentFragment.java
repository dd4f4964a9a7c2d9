/*
 * Shows a paged list of labels fetched with a fixed query string that also serves as the screen
 * title. The base class calls getAdapter, getDataFromBundle and requestData. LabelApi responses
 * arrive in the listener, which wraps each label as a type-2 row. A first page replaces all rows,
 * later pages append, and an empty page either shows the empty state or reports no more data. The
 * listener uses the adapter field, so getAdapter must have run before any response arrives.
 */
package com.evterio.discovery.page.government;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.model.GovernmentShowModel;
import com.evterio.discovery.network.LabelApi;

import java.util.ArrayList;
import java.util.List;

public class GovernmentFragment extends BaseRecyclerViewFragment {

    private GovernmentAdapter adapter;
    private LabelApi moduleApi;

    @Override
    public void getDataFromBundle() {
        moduleApi = new LabelApi();
        moduleApi.setListener(new LabelApi.ModuleListener() {
            @Override
            public void onSuccess(int pageNo, List<LabelModel> moduleModels) {
                if (moduleModels != null && moduleModels.size() > 0) {
                    List<GovernmentShowModel> showModels = new ArrayList<>();
                    for (int i = 0; i < moduleModels.size(); i++) {
                        GovernmentShowModel showModel = new GovernmentShowModel();
                        // Every row gets type 2, so this screen produces only item rows and never
                        // a header.
                        showModel.setType(2);
                        showModel.setLabelModel(moduleModels.get(i));
                        showModels.add(showModel);
                    }
                    // A page-1 response clears the old rows before appending. For example, a
                    // refresh that returns 10 labels leaves 10 rows, not 20.
                    if (pageNo == 1) {
                        adapter.getShowModels().clear();
                        requestComplete();
                    }
                    // Reports this page's size and number before the rows are appended.
                    hasMoreData(moduleModels.size(), pageNo);
                    adapter.setShowModels(showModels);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the empty state. An empty later page reports zero
                    // new items instead.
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
        // The query string is the same text set as the title in getTitleVisible.
        moduleApi.queryAppModule4page("政风行风", pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new GovernmentAdapter();
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Besides returning VISIBLE, this wires the navigation button to finish the host activity
        // and shows the title view.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // commonTitle comes from the base class and must already hold a view with this id.
        TextView title = commonTitle.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("政风行风");
        return View.VISIBLE;
    }
    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a 1dp bottom offset is set, leaving a thin gap under each row.
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = DPUtils.dp2px(1);
            }
        };
    }

}
