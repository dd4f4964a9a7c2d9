/*
 * Pages module entries into a three-column grid through the hooks of BaseRecyclerViewFragment.
 * requestData asks ModuleApi for a page. The listener set up in getDataFromBundle writes each
 * result into the adapter created by getAdapter, so getAdapter must have run before any response
 * arrives.
 */
package com.evterio.discovery.page.partycommittee;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.discovery.R;
import com.evterio.discovery.network.ModuleApi;

import java.util.List;

public class PartyCommitteeFragment extends BaseRecyclerViewFragment {
	
	private PartyCommitteeAdapter adapter;
	private ModuleApi moduleApi;
	
	@Override
	public void getDataFromBundle() {
		moduleApi = new ModuleApi();
		moduleApi.setListener(new ModuleApi.ModuleListener() {
			
			@Override
			public void onSuccess(int pageNo, List<ModuleModel> moduleModels) {
				// A non-empty first page replaces everything shown, and later pages append. An
				// empty first page shows the empty state, while an empty later page reports that
				// there is no more data.
				if (moduleModels != null && moduleModels.size() > 0) {
					if (pageNo == 1) {
						adapter.getShowModels().clear();
						requestComplete();
					}
					hasMoreData(moduleModels.size(), pageNo);
					adapter.setShowModels(moduleModels);
					adapter.notifyDataSetChanged();
				}else {
					if (pageNo == 1) {
						requestEmpty();
					}else {
						hasMoreData(0, pageNo);
					}
				}
			}
		});
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		// Three cells per row.
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
		return manager;
	}

	@Override
	public void requestData(int pageNum) {
		moduleApi.queryAppModule4page(pageNum);
	}

	@Override
	public RecyclerView.Adapter getAdapter() {
		adapter = new PartyCommitteeAdapter();
		return adapter;
	}

	@Override
	public int getTitleVisible() {
		// Back navigation finishes the hosting activity.
		setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		TextView title = (TextView)commonTitle.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("党委会");
		return 0;
	}
}
