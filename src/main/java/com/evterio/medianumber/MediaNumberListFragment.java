/*
 * Lists one media number's published items for a given page type, using the hooks
 * BaseRecyclerViewFragment declares. getDataFromBundle builds a MediaNumberDetailApi from the
 * three bundled values and registers this fragment as its listener. requestData asks the api for a
 * page, and onListSuccess fills the adapter and reports empty, complete or more-data states back
 * to the base class. The detail and follow callbacks have empty bodies.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.medianumber.model.MediaNumPublishItemModel;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.network.MediaNumberDetailApi;

import java.util.List;

public class MediaNumberListFragment extends BaseRecyclerViewFragment implements MediaNumberDetailApi.DetailDataListener {
    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";
    private static final String PAGE_TYPE = "PAGE_TYPE";
    private static final String TAG = "MediaNumberListFragment";

    private int position;
    private MediaNumberDetailApi commonListApi;
    private MediaNumberDetailAdapter adapter;
    private boolean isFour = false;


    /**
     * The three values are stored under the keys above and read back in getDataFromBundle.
     */
    public static MediaNumberListFragment newInstance(String medianumId, String fansId, String pageType) {
        MediaNumberListFragment fragment = new MediaNumberListFragment();
        Bundle args = new Bundle();
        args.putString(MEDIA_NUM_ID, medianumId);
        args.putString(FANS_ID, fansId);
        args.putString(PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        String medianumId = getArguments().getString(MEDIA_NUM_ID);
        String fansId = getArguments().getString(FANS_ID);
        String pageType = getArguments().getString(PAGE_TYPE);
        // This api is built with the page type as a third argument, and this fragment becomes its
        // listener before any page is requested.
        commonListApi = new MediaNumberDetailApi(medianumId, fansId, pageType);
        commonListApi.setDetailDataListener(this);
    }

    @Override
    public void requestData(int pageNo) {
        commonListApi.getContentOfficial4Page(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The returned adapter is also kept in the field because onListSuccess writes to that same
        // instance. A second call would replace the field with a new adapter.
        adapter = new MediaNumberDetailAdapter();
        return adapter;
    }

    @Override
    public boolean isNeedItemDecoration() {
        return super.isNeedItemDecoration();
    }

    @Override
    public void onDetailInfoSuccess(MediaNumberDetailInfo data) {

    }

    @Override
    public void onDetailInfoFail() {

    }

    @Override
    public void onListSuccess(int pageNo, List<MediaNumPublishItemModel> results) {
        // A non-empty page 1 marks the request complete and clears the adapter's list first. Any
        // non-empty page is then reported to hasMoreData as a count of 10, regardless of
        // results.size().
        noDownRefresh();
        if(results != null && results.size() > 0) {
            if(pageNo == 1) {
                this.requestComplete();
                adapter.getDatas().clear();
            }
            hasMoreData(10 , pageNo);
            adapter.setDatas(results);
            adapter.notifyDataSetChanged();
        }
        else {
            // An empty or null first page shows the empty state through requestEmpty. An empty
            // later page reports a count of 0 for that page number.
            if(pageNo == 1) {
               this.requestEmpty();
            } else {
                hasMoreData(0, pageNo);
            }
        }
    }

    @Override
    public void focusStatus(boolean chageCount, boolean focused) {

    }

    @Override
    public void focusFail() {

    }

    @Override
    public void cancelFocusFail() {

    }
}
