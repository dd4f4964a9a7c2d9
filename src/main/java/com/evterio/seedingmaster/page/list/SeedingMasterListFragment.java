/*
 * A list screen that shows a label header followed by paged posts. extraAction starts the chain:
 * ModuleApi loads labels for moduleName, and moduleListener clears the adapter list, adds a type-0
 * header when labels exist, and calls requestData(1). requestData forwards any page to
 * MastNoteListApi, whose listener appends posts and updates the paging state. onResume patches a
 * single row after returning from a post detail screen, using the position the adapter stored in
 * ViewCountApi.
 */
package com.evterio.seedingmaster.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.SeedingMasterShowModel;

import java.util.List;

public class SeedingMasterListFragment extends BaseRecyclerViewFragment {

    private SeedingMasterListAdapter adapter;
    private ModuleApi moduleApi;
    private MastNoteListApi mastNoteListApi;
    private String moduleName;

    public static SeedingMasterListFragment newInstance(String moduleName) {
        SeedingMasterListFragment fragment = new SeedingMasterListFragment();
        Bundle args = new Bundle();
        args.putString("moduleName", moduleName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        // moduleName comes from the arguments bundle that newInstance builds.
        moduleName = getArguments().getString("moduleName");
    }

    @Override
    protected boolean init() {
        // Both listeners are attached here, before extraAction sends the first request.
        super.init();
        moduleApi = new ModuleApi();
        moduleApi.setListener(moduleListener);

        mastNoteListApi = new MastNoteListApi();
        mastNoteListApi.setListener(mastNoteListener);
        return true;
    }

    private MastNoteListApi.MastNoteListener mastNoteListener = new MastNoteListApi.MastNoteListener() {
        @Override
        public void onSuccess(int pageNo, List<SeedingMasterShowModel> showModels) {
            // For a non-empty page, page 1 also ends the loading state. hasMoreData then receives
            // the page size, and the posts are appended after any header.
            if (showModels != null && showModels.size() > 0) {
                if (pageNo == 1) {
                    requestComplete();
                }
                hasMoreData(showModels.size(), pageNo);
                adapter.getShowModels().addAll(showModels);
                adapter.notifyDataSetChanged();
            } else {
                // For an empty page with an empty list, page 1 shows the empty state and later
                // pages just end paging.
                if (adapter.getShowModels().size() == 0) {
                    if (pageNo == 1) {
                        requestEmpty();
                    } else {
                        hasMoreData(0, pageNo);
                    }
                } else {
                    // For an empty page when a header is already present, page 1 still completes
                    // and redraws the header, and showModels.size() is 0 here. Later pages just
                    // end paging.
                    if (pageNo == 1) {
                        requestComplete();
                        hasMoreData(showModels.size(), pageNo);
                        adapter.notifyDataSetChanged();
                    } else {
                        hasMoreData(0, pageNo);
                    }
                }
            }
        }
    };

    @Override
    protected void extraAction() {
        super.extraAction();
        moduleApi.queryAppModule4page(1, moduleName);
    }

    private ModuleApi.ModuleListener moduleListener = new ModuleApi.ModuleListener() {
        @Override
        public void onSuccess(int pageNo, List<LabelModel> moduleModels) {
            // Clearing here makes a reload start over from the header. Page 1 is requested below
            // even when no labels came back.
            adapter.getShowModels().clear();
            if (moduleModels != null && moduleModels.size() > 0) {
                SeedingMasterShowModel model = new SeedingMasterShowModel();
                model.setType(0);
                model.setModuleModels(moduleModels);
                adapter.getShowModels().add(model);
            }
            requestData(1);
        }
    };

    @Override
    public void requestData(int pageNo) {
        mastNoteListApi.queryPost4page(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is created here, and both listeners and onResume use this instance.
        adapter = new SeedingMasterListAdapter();
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 因为帖子导致的返回
        boolean refreshItem = ViewCountApi.getInstance().isRefreshItem();
        if (refreshItem) {
            // The flag is reset at once so later resumes do not apply the update again. The stored
            // view count is then written as the row's like number, and only that row is redrawn.
            ViewCountApi.getInstance().setRefreshItem(false);
            int itemPosition = ViewCountApi.getInstance().getItemPosition();
            List<SeedingMasterShowModel> showModels = adapter.getShowModels();
            SeedingMasterShowModel showModel = showModels.get(itemPosition);
            PostModel postModel = showModel.getPostModel();
            postModel.setLikeNum(ViewCountApi.getInstance().getViewCount());
            showModel.setPostModel(postModel);
            showModels.set(itemPosition, showModel);
            adapter.notifyItemChanged(itemPosition);
        }
    }

    @Override
    public int getTitleVisible() {
        // Swaps the navigation icon for the trans_bg drawable, then shows the fixed title text and
        // reports the bar as visible.
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        TextView title = commonTitle.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("主播圈");
        return View.VISIBLE;
    }
}
