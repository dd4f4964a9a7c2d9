/*
 * Shows the user's collected news items on top of BaseRecyclerViewFragment paging.
 * requestData(pageNo) queries CollectionApi with TYPE_NEWS, and the listener merges the result
 * into the adapter. Page 1 replaces the contents and later pages append. An empty first page shows
 * the empty state. getTitleVisible also sets up a title bar whose back button finishes the
 * activity.
 */
package com.evterio.usercenter.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

public class CollectionFragment extends BaseRecyclerViewFragment {

    private CollectionApi collectionApi;

    public static Fragment newInstance() {
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean init() {
        collectionApi = new CollectionApi();
        // The listener has to exist before any requestData call, since CollectionApi drops
        // responses that arrive with no listener.
        collectionApi.setListener(new CollectionApi.CollectionListener() {
            @Override
            public void onSuccess(int pageNo, ArrayList<CollectionModel> data) {
                if (data != null && data.size() > 0) {
                    // Old rows are cleared only when page 1 arrives, so a refresh swaps the
                    // contents in one notify. setData then appends into the emptied list.
                    if (pageNo == 1) {
                        adapter.getData().clear();
                        requestComplete();
                    }
                    adapter.setData(data);
                    // Passes the received count and the page number to the base class, which
                    // decides whether more pages exist.
                    hasMoreData(data.size(), pageNo);
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageNo == 1) {
                        requestEmpty();
                    } else {
                        // An empty or failed later page is reported as zero items so paging can
                        // stop.
                        hasMoreData(0, pageNo);
                    }
                }
            }
        });
        return super.init();
    }

    @Override
    public void requestData(int pageNo) {
        collectionApi.queryCollectionList(pageNo, CollectionApi.TYPE_NEWS);
    }

    private CollectionAdapter adapter;

    /**
     * Assigns the field that the listener uses, so this must run before any response is handled.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new CollectionAdapter();
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Wires the back button and shows the title as a side effect before returning visibility.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView titleTextView = commonTitle.findViewById(R.id.title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("我的收藏");
        return View.VISIBLE;
    }
}
