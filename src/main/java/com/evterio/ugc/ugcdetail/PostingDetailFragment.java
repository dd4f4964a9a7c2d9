/*
 * Shows a posting's detail header followed by its paged comments in the list managed by
 * BaseRecyclerViewFragment. The posting and type travel in the arguments bundle; getDataFromBundle
 * uses them to build a PostingDetailApi with this fragment as listener, and requestData forwards
 * each page request to it. Results return through onSuccess and onError, which put a type 1 header
 * item before page 1 and report the comment count to hasMoreData.
 */
package com.evterio.ugc.ugcdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.ugc.model.DetailItemModel;
import com.evterio.ugc.model.UgcModel;

import java.util.ArrayList;
import java.util.List;

public class PostingDetailFragment extends BaseRecyclerViewFragment implements PostingDetailApi.DetailListener {

    private static final String POSTING_INFO = "POSTING_INFO";
    private static final String TYPE = "TYPE";
    private UgcModel ugcModel;
    private String type;
    private UgcDetailAdapter adapter;
    private PostingDetailApi postingDetailApi;

    /**
     * getDataFromBundle reads both values back and calls getDocid on the posting, so the posting
     * must not be null.
     */
    public static PostingDetailFragment newInstance(UgcModel ugcModel, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(POSTING_INFO, ugcModel);
        bundle.putString(TYPE, type);
        PostingDetailFragment postingDetailFragment = new PostingDetailFragment();
        postingDetailFragment.setArguments(bundle);
        return postingDetailFragment;
    }

    @Override
    public void getDataFromBundle() {
        ugcModel = getArguments().getParcelable(POSTING_INFO);
        type = getArguments().getString(TYPE);
        postingDetailApi = new PostingDetailApi(ugcModel.getDocid(), type);
        postingDetailApi.setListener(this);
    }

    @Override
    public void requestData(int pageIndex) {
        postingDetailApi.queryCommentList(pageIndex);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter is made on each call and kept in the field that onSuccess writes to.
        adapter = new UgcDetailAdapter(getActivity());
        return adapter;
    }


    @Override
    public void onSuccess(int pageIndex, List<DetailItemModel> detailItemModels) {
        if(detailItemModels != null && detailItemModels.size() > 0) {
            if (pageIndex == 1) {
                requestComplete();
                // Clearing first is needed because setmMessageList appends to a list it already
                // holds.
                adapter.getmMessageList().clear();

                DetailItemModel itemModel = new DetailItemModel();
                itemModel.setType(1);
                itemModel.setUgcModel(ugcModel);

                detailItemModels.add(0, itemModel);
            }

            // On page 1 the header item is not counted as a comment.
            hasMoreData(pageIndex == 1 ? detailItemModels.size() - 1 : detailItemModels.size(), pageIndex);
            adapter.setmMessageList(detailItemModels);
            adapter.notifyDataSetChanged();

        } else if (pageIndex == 1){
            requestComplete();
            adapter.getmMessageList().clear();

            // 没有评论时列表可能为空，仍需显示详情头部
            if (detailItemModels == null) {
                detailItemModels = new ArrayList<>();
            }

            DetailItemModel itemModel = new DetailItemModel();
            itemModel.setType(1);
            itemModel.setUgcModel(ugcModel);

            detailItemModels.add(0, itemModel);

            // The list here is always just the header, so either branch reports 0.
            hasMoreData(detailItemModels.size() == 1 ? 0 : detailItemModels.size() - 1, pageIndex);
            adapter.setmMessageList(detailItemModels);
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page leaves the rows as they are and reports 0.
            hasMoreData(0, pageIndex);
        }
    }

    @Override
    public void onError(int pageIndex) {
        // A failed first page shows the empty state; a failed later page keeps the rows and
        // reports 0.
        if(pageIndex == 1) {
            requestEmpty();
        } else {
            hasMoreData(0, pageIndex);
        }
    }
}
