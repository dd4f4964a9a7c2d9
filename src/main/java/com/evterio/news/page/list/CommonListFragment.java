/*
 * Shows one news channel tab as a paged list. newInstance stores the channel and tab index as
 * arguments, CommonListApi fetches pages, and the results flow into CommonListAdapter through the
 * GetDataListener callbacks. getAdapter copies the two layout flags that getDataFromBundle derives
 * from the channel name, so they take effect only if getDataFromBundle ran first. The fragment
 * also listens on EventBus for RefreshEvent and refreshes only when its tab index equals the app's
 * current tab.
 */
package com.evterio.news.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.Model;
import com.evterio.news.network.CommonListApi;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonListFragment extends BaseRecyclerViewFragment implements CommonListApi.GetDataListener {
    private static final String TAB_MODEL = "tab_model";
    private static final String TAB_POSITION="tab_position";
    private static final String TAG = "CommonListFragment";

    private CommonListApi commonListApi;

    private CommonListAdapter adapter;

    /**
     * Tab index that onRefresh compares with RippleApi's current tab.
     */
    private int position;

    private boolean isFour = false;
    private boolean isLocalCity = false;
    public static CommonListFragment newInstance(ChannelItem channelItem, int position){
        CommonListFragment commonListFragment = new CommonListFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAB_MODEL,channelItem);
        args.putInt(TAB_POSITION,position);
        commonListFragment.setArguments(args);
        return commonListFragment;
    }
    @Override
    public void getDataFromBundle() {
        ChannelItem channelItem = getArguments().getParcelable(TAB_MODEL);
        // The name "政务" sets isFour and "安庆号" sets isLocalCity. Any other name leaves both false,
        // and the else-if keeps the two from both becoming true.
        if ("政务".equals(channelItem.getName())) {
            isFour = true;
        }else if("安庆号".equals(channelItem.getName())){
            isLocalCity = true;
        }
        position = getArguments().getInt(TAB_POSITION);
        commonListApi = new CommonListApi(channelItem,isLocalCity);
        commonListApi.setListener(this);
        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // calls on one instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void requestData(int pageNo) {
        commonListApi.requestData(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new CommonListAdapter();
        adapter.setIsFour(isFour);
        adapter.setIsAnQing(isLocalCity);
        return adapter;
    }

    @Override
    public void loadFailed(int pNo) {
        // A failure on page 1 shows the empty state. A failure on a later page reports zero new
        // items to the paging logic.
        if (pNo == 1) {
            requestEmpty();
        } else {
            hasMoreData(0, pNo);
        }
    }

    @Override
    public void loadSucceeded(int pNo, ArrayList<Model> models) {
        if (models != null && models.size() > 0) {
            // On page 1 the old rows are cleared before setModels, because setModels appends. An
            // empty result takes the same path as a failure.
            if (pNo == 1) {
                requestComplete();
                adapter.getModels().clear();
            }
            hasMoreData(models.size(),pNo);
            adapter.setModels(models);
            adapter.notifyDataSetChanged();
        } else {
            if (pNo == 1) {
                requestEmpty();
            } else {
                hasMoreData(0, pNo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent refreshEvent) {
        if (position ==  RippleApi.getInstance().getTabPosition()) {
            startRefresh();
        }
    }

    @Override
    public boolean isNeedItemDecoration() {
        // When isFour is set, no item decoration is drawn. Otherwise the base class decides.
        return isFour?false:super.isNeedItemDecoration();
    }
}
