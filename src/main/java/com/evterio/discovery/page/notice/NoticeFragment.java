/*
 * Shows the paged posts for one label id. newInstance stores the id in the arguments, and
 * getDataFromBundle reads it back to build a NoticeListApi. requestData forwards each page number
 * to that API. Successful pages are cleared into the adapter on page 1 and appended otherwise.
 * Empty pages and failures split on whether the page is the first.
 */
package com.evterio.discovery.page.notice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;

import java.util.ArrayList;

public class NoticeFragment extends BaseRecyclerViewFragment {

    private String labelId;
    private NoticeListApi noticeListApi;
    private NoticeAdapter noticeAdapter;

    /**
     * Use this factory: getDataFromBundle reads "labelId" from the arguments, so a fragment
     * created without them has nothing to read.
     */
    public static NoticeFragment newInstance(String labelId) {
        NoticeFragment noticeFragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelId", labelId);
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        labelId = getArguments().getString("labelId");
        // Each NoticeListApi is bound to one label id, and every page request uses it.
        noticeListApi = new NoticeListApi(labelId);
        noticeListApi.setListener(new NoticeListApi.NoticeListener() {
            @Override
            public void onSuccess(int pageNo, ArrayList<PostModel> showModelList) {
                if(showModelList != null && showModelList.size() > 0 ){
                    // Page 1 clears the adapter's list first, so a refresh replaces rows rather
                    // than adding to them.
                    if(pageNo == 1){
                        noticeAdapter.getShowModelList().clear();
                        requestComplete();
                    }
                    noticeAdapter.setShowModelList(showModelList);
                    hasMoreData(showModelList.size(), pageNo);
                    noticeAdapter.notifyDataSetChanged();
                }else{
                    if(pageNo == 1){
                        requestEmpty();
                    }else{
                        hasMoreData( 0,pageNo);
                    }
                }
            }

            @Override
            public void onError(int pageNo) {
                if(pageNo == 1){
                    requestNetError();
                }else{
                    hasMoreData( 0,pageNo);
                }
            }
        });

    }

    @Override
    public void requestData(int pageNo) {
        noticeListApi.queryPost4page(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The listener writes into noticeAdapter, so this must be called before any response is
        // delivered.
        noticeAdapter = new NoticeAdapter();
        return noticeAdapter;
    }

    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }

}
