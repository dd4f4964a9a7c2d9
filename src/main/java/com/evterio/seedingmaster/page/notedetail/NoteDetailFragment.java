/*
 * Shows the post header followed by its comments in a paged list built on
 * BaseRecyclerViewFragment. The post and the type come in through the arguments, and a
 * NoteDetailApi for the post id loads each page. The Api's callbacks decide the list content and
 * tell the base class whether more pages exist. Page 1 always starts the list with a header item,
 * with or without comments.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.seedingmaster.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailFragment extends BaseRecyclerViewFragment implements NoteDetailApi.DetailListener {

    private NoteDetailAdapter adapter;
    private PostModel ugcModel;
    private NoteDetailApi postingDetailApi;
    private int type;

    private static final  String POSTING_INFO = "POSTING_INFO";
    private static final  String TYPE = "TYPE";

    public static NoteDetailFragment newInstance(PostModel ugcModel,int type) {
        Bundle  bundle = new Bundle();
        // The PostModel is stored as a Parcelable, so the model parsed by the activity travels in
        // the arguments.
        bundle.putParcelable(POSTING_INFO,ugcModel);
        bundle.putInt(TYPE,type);
        NoteDetailFragment postingDetailFragment = new NoteDetailFragment();
        postingDetailFragment.setArguments(bundle);
        return postingDetailFragment;
    }

    @Override
    public void getDataFromBundle() {
        ugcModel = getArguments().getParcelable(POSTING_INFO);
        type = getArguments().getInt(TYPE);
        // The Api is created here with this fragment as its listener, so requestData relies on
        // getDataFromBundle having run first.
        postingDetailApi = new NoteDetailApi(ugcModel.getPostId());
        postingDetailApi.setListener(this);
    }

    @Override
    public void requestData(int page) {
        postingDetailApi.queryCommentList(page);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new NoteDetailAdapter(getActivity());
        // type is handed on so that comment rows can read it.
        adapter.setType(type);
        return adapter;
    }

    @Override
    public void onSuccess(int pageNo, List<DetailItemModel> detailItemModels) {
        if (detailItemModels != null && detailItemModels.size() > 0) {
            // Page 1 replaces everything: old items are cleared and a header with hasComment true
            // goes to index 0. Example: 10 comments become 11 items, and 11 is passed to
            // hasMoreData.
            if (pageNo == 1) {
                requestComplete();
                // Clearing through getmMessageList also makes sure the adapter owns a list, so
                // setmMessageList copies the Api's reused list instead of keeping it.
                adapter.getmMessageList().clear();
                DetailItemModel  itemModel = new DetailItemModel();
                itemModel.setType(1);
                itemModel.setUgcModel(ugcModel);
                itemModel.setHasComment(true);
                detailItemModels.add(0,itemModel);
            }
            hasMoreData(detailItemModels.size(),pageNo);
            adapter.setmMessageList(detailItemModels);
            adapter.notifyDataSetChanged();
        } else {
            // Page 1 without comments still shows the header, with hasComment false.
            if (pageNo == 1) {
                requestComplete();
                adapter.getmMessageList().clear();
                // a post without comments still shows its header
                if (detailItemModels == null) {
                    detailItemModels = new ArrayList<>();
                }
                DetailItemModel  itemModel = new DetailItemModel();
                itemModel.setType(1);
                itemModel.setUgcModel(ugcModel);
                itemModel.setHasComment(false);
                detailItemModels.add(0,itemModel);
                // Only the header is in the list here, so its size of 1 is reported to hasMoreData
                // as 0 items.
                hasMoreData(detailItemModels.size() == 1?0:detailItemModels.size()-1,pageNo);
                adapter.setmMessageList(detailItemModels);
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page only reports that no more data exists; the items already
                // shown stay.
                hasMoreData(0,pageNo);
            }

        }
    }

    @Override
    public void onError(int pageNo) {
        // A failed first page shows the empty state, while a failed later page stops paging.
        if (pageNo == 1) {
            requestEmpty();
        } else {
            hasMoreData(0,pageNo);
        }
    }
}
