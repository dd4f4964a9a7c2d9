package com.evterio.news;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.adapter.ActiveAdapter;
import com.evterio.news.model.ActiveModel;
import com.evterio.news.network.ActiveListApi;

import java.util.ArrayList;
import java.util.List;

public class ActiveFragment extends BaseRecyclerViewFragment {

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
    }

    /**
     * pageNo is ignored. Every call clears the adapter and fills it with the same ten locally
     * built items, so paging never appends.
     */
    @Override
    public void requestData(int pageNo) {
        requestComplete();
        activeAdapter.clear();
        List<ActiveModel> models = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ActiveModel active = new ActiveModel();
            // Status runs 0 through 9, one value per item.
            active.setStatus(i);
            active.setH5Url("https://www.huodong5.com/103009.html");
            active.setActionName("支付宝12月每天最高领取99元");
            models.add(active);
        }
        activeAdapter.setDats(models);
        activeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isNeedItemDecoration() {
        return false;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // requestData writes through this field, so the base class must call getAdapter before the
        // first request.
        activeAdapter = new ActiveAdapter();
        return activeAdapter;
    }
}
