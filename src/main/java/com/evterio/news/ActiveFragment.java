/*
 * Shows a paged list of activity rows. getAdapter makes the adapter, getDataFromBundle makes the
 * query helper and registers this fragment as its listener, and requestData asks the helper for a
 * page. The helper answers through onSuccess or onError with that page number. Page 1 decides
 * between the list, the empty state and the network-error state, while later pages only add rows
 * and update whether more remain.
 */
package com.evterio.news;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.adapter.ActiveAdapter;
import com.evterio.news.model.ActiveModel;
import com.evterio.news.network.ActiveListApi;

import java.util.ArrayList;

public class ActiveFragment extends BaseRecyclerViewFragment implements ActiveListApi.NoticeListener {

    private ActiveAdapter activeAdapter;
    private ActiveListApi activeListApi;

    @Override
    public int getTitleVisible() {
        toolbar.setNavigationIcon(null);
        TextView title = (TextView) commonTitle.findViewById(R.id.title);
        title.setText("活动");
        return 0;
    }
    @Override
    public void getDataFromBundle() {
        // requestData uses this helper, so getDataFromBundle has to run before the first page is
        // asked for.
        activeListApi = new ActiveListApi();
        activeListApi.setListener(this);
    }

    @Override
    public void requestData(int pageNo) {
        activeListApi.queryPost4page(pageNo);
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    @Override
    public void onSuccess(int pageNo, ArrayList<ActiveModel> models) {
        if (pageNo == 1) {
            requestComplete();
            activeAdapter.clear();
            if (models.isEmpty()) {
                requestEmpty();
            }
        }
        hasMoreData(models.size(), pageNo);
        activeAdapter.setDats(models);
        activeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int pageNo) {
        if (pageNo == 1) {
            requestNetError();
        } else {
            // A failed later page is passed on as a page of zero rows, so the rows already shown
            // stay in place.
            hasMoreData(0, pageNo);
        }
    }

    @Override
    public boolean isNeedItemDecoration() {
        return false;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The list callbacks write through this field, so the base class must call getAdapter before
        // the first request.
        activeAdapter = new ActiveAdapter();
        return activeAdapter;
    }
}
