/*
 * Shows a paged two-column grid of masters for one module name read from its arguments.
 * requestData asks ModuleApi for a page, and the listener replaces the adapter's list on page 1 or
 * appends on later pages, then refreshes the grid. An empty result ends in requestEmpty on page 1,
 * or in a no-more-data signal on later pages. An item decoration spaces the two columns.
 */
package com.evterio.seedingmaster.page.allmaster;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.list.ModuleApi;

import java.util.List;

public class AllMasterListFragment extends BaseRecyclerViewFragment {
    private String modelName;
    private static String MODELNAME = "modelName";
    private ModuleApi moduleApi;
    /**
     * Page 1 clears existing items before adding, so a refresh replaces the list; a page 1 of 4
     * items followed by a page 2 of 4 leaves 8.
     */
    private ModuleApi.ModuleListener moduleListener = new ModuleApi.ModuleListener() {
        @Override
        public void onSuccess(int pageNo, List<LabelModel> models) {
            if (models == null || models.size() <= 0){
                if (pageNo == 1) {
                    requestEmpty();
                    return;
                } else {
                    hasMoreData(0, pageNo);
                    return;
                }
            }
            if (pageNo == 1) {
                requestComplete();
                adapter.getModuleModels().clear();
            }
            hasMoreData(models.size(), pageNo);
            adapter.setModuleModels(models);
            adapter.notifyDataSetChanged();
        }
    };
    private AllMasterListAdapter adapter;

    /**
     * Use this factory, because getDataFromBundle reads the name from arguments that a plain
     * constructor leaves null.
     */
    public static AllMasterListFragment newInstance(String modelName) {
        AllMasterListFragment fragment = new AllMasterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MODELNAME, modelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Sets the list background as a side step, so recyclerView must already exist when the
        // base class asks for the layout manager.
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        modelName = getArguments().getString(MODELNAME);
    }

    @Override
    protected boolean init() {
        super.init();
        moduleApi = new ModuleApi();
        moduleApi.setListener(moduleListener);
        return false;
    }

    @Override
    public void requestData(int pageNo) {
        moduleApi.queryAppModule4page(pageNo, modelName);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new AllMasterListAdapter();
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Back navigation closes the hosting activity, not just this fragment.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView title = commonTitle.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("全部主播");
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
                // The column is taken from position parity, which holds while each item spans one
                // of the two columns. Even (left) items get 10 dp left and bottom and 5 dp right
                // and top. Odd (right) items get 10 dp right and 5 dp elsewhere. This gives 10 dp
                // outer edges and a 5 + 5 = 10 dp gutter; position 3, for example, is odd and
                // lands on the right.
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    outRect.left = outRect.bottom = DPUtils.dp2px(10);
                    outRect.right = outRect.top = DPUtils.dp2px(5);
                } else {
                    outRect.right = DPUtils.dp2px(10);
                    int margin = DPUtils.dp2px(5);
                    outRect.bottom = outRect.left = outRect.top = margin;
                }
            }
        };
    }
}
