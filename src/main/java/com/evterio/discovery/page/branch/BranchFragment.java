/*
 * Shows a paged, searchable list of labels for one module by combining a BranchAdapter and a
 * LabelApi inside BaseRecyclerViewFragment. The requestData override sends the current search key,
 * module id and page number to the API. The LabelApi listener then merges the answer into the
 * adapter, clearing it on page 1 and appending on later pages. search stores a new key and
 * restarts at page 1, so every later request carries that key.
 */
package com.evterio.discovery.page.branch;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.discovery.R;
import com.evterio.discovery.network.LabelApi;

import java.util.List;

public class BranchFragment extends BaseRecyclerViewFragment {

    private LabelApi labelApi;
    private BranchAdapter branchAdapter;
    private String moduleId;
    /**
     * Null until search is first called; from then on it is sent with every requestData call.
     */
    private String searchKey;

    public static BranchFragment newInstance(String moduleId) {
        BranchFragment branchFragment = new BranchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("moduleId", moduleId);
        branchFragment.setArguments(bundle);
        return branchFragment;
    }

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        // Depends on the bundle set in newInstance.
        moduleId = getArguments().getString("moduleId");
        labelApi = new LabelApi();
        labelApi.setListener(new LabelApi.ModuleListener() {
            @Override
            public void onSuccess(int pageNo, List<LabelModel> labelModels) {
                // For a non-empty result, page 1 replaces the list and later pages append to it.
                // Page 1 with 20 items clears the list and adds 20; page 2 with 7 items brings it
                // to 27, and hasMoreData receives 7 and 2.
                if (labelModels != null && labelModels.size() > 0) {
                    if (pageNo == 1) {
                        branchAdapter.getLabelModels().clear();
                        // requestComplete runs for the first page only, and before the new items
                        // are added.
                        requestComplete();
                    }
                    // On page 1 the clear above has made the list non-null, so this appends into
                    // it; on later pages it appends to the held list, or stores the given one if
                    // none is held yet.
                    branchAdapter.setLabelModels(labelModels);
                    hasMoreData(labelModels.size(), pageNo);
                    branchAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null answer on a later page only reports zero new items. On page
                    // 1 it empties the list, so a result from an earlier key does not stay on
                    // screen.
                    if (pageNo != 1) {
                        hasMoreData(0, pageNo);
                    } else {
                        branchAdapter.getLabelModels().clear();
                        branchAdapter.notifyDataSetChanged();
                        requestComplete();
                    }
                }
            }
        });
    }

    @Override
    public int getTitleVisible() {
        // Sets back navigation and the title on the base class's common title bar, yet returns
        // View.GONE; the host activity sets up its own toolbar with the same title.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView title = commonTitle.findViewById(R.id.title);
        title.setText("党支部");
        return View.GONE;
    }

    @Override
    public void requestData(int pageNo) {
        // searchKey may be null or empty here, and both are passed to the API unchanged.
        labelApi.queryAppModule4pageById(searchKey, ModuleTypeManger.getWordType("机构贴"), moduleId, pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Creates a new adapter on each call; the field points to the latest one, which is the
        // adapter the listener in getDataFromBundle writes into.
        branchAdapter = new BranchAdapter();
        return branchAdapter;
    }

    public void search(String searchKey) {
        // The key is stored before the request, so pages loaded after this one use the same key.
        this.searchKey = searchKey;
        requestData(1);
    }
}
