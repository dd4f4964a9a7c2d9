/*
 * Lists followed anchors, loaded page by page through CollectionApi. initViews wires a vertical
 * RecyclerView, an HFRecyclerControl that wraps the adapter, and a NextPageControl that calls back
 * into requestNextPageData, then asks for page 1. Results arrive in collectionListener. It resets
 * the list on page 1, appends on later pages, and reports each page's size and number to
 * NextPageControl.
 */
package com.evterio.usercenter.focus.subfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.usercenter.R;
import com.evterio.usercenter.collection.CollectionApi;
import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

public class MasterFocusFragment extends BasePageFragment implements NextPageControl.Listener {
    private RecyclerView recyclerView;

    private MasterFocusListAdapter focusListAdapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;

    private CollectionApi collectionApi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_myfocus_listfragment_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        focusListAdapter = new MasterFocusListAdapter();
        hfRecyclerControl = new HFRecyclerControl();
        // The adapter is set through HFRecyclerControl, which NextPageControl is linked to just
        // below.
        hfRecyclerControl.setAdapter(recyclerView, focusListAdapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);

        collectionApi = new CollectionApi();
        collectionApi.setListener(collectionListener);
        // The first page is requested as soon as the views are wired, so the listener must be set
        // before this call.
        requestNextPageData(1);
    }

    @Override
    public void requestNextPageData(int pageNo) {

        // Each page query uses the people type. The result arrives asynchronously in
        // collectionListener with the same page number.
        collectionApi.queryCollectionList(pageNo, CollectionApi.TYPE_PEOPLE);

    }

    private CollectionApi.CollectionListener collectionListener = new CollectionApi.CollectionListener() {

        @Override
        public void onSuccess(int pageNo, ArrayList<CollectionModel> data) {
            // For example, page 1 with 10 items clears the list, reports 10 and adds the 10 rows.
            // An empty or null page 1 leaves the list as it is and tells NextPageControl nothing.
            // An empty later page reports size 0 for that page.
            if (data != null && data.size() > 0) {
                if (pageNo == 1) {
                    // getDatas also creates the backing list when none exists, so the setDatas
                    // call below always appends. Clearing first keeps a reload of page 1 from
                    // duplicating rows.
                    focusListAdapter.getDatas().clear();

                }
                nextPageControl.parsePageData(data.size(), pageNo);

                focusListAdapter.setDatas(data);
                focusListAdapter.notifyDataSetChanged();
            } else if (pageNo != 1) {
                nextPageControl.parsePageData(0, pageNo);
            }
        }

    };

}
