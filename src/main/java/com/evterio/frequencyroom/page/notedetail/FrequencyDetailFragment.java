/*
 * Drives the post detail list on top of BaseRecyclerViewFragment. getDataFromBundle reads the post
 * and builds the API client with its listener, getAdapter creates the adapter using the post's
 * type, and requestData asks the API for a page. Page 1 rebuilds the list as the post header plus
 * its comments, while later pages append. getDataFromBundle has to run before getAdapter because
 * getAdapter reads postModel.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.FrequencyDetailShowModel;

import java.util.List;

public class FrequencyDetailFragment extends BaseRecyclerViewFragment {

    private FrequencyDetailAdapter adapter;
    private FrequencyDetailApi frequencyDetailApi;
    private PostModel postModel;

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        postModel = getArguments().getParcelable("note");
        frequencyDetailApi = new FrequencyDetailApi(postModel.getPostId());
        frequencyDetailApi.setListener(new FrequencyDetailApi.FrequencyDetail() {
            @Override
            public void onSuccess(int pageNum, List<FrequencyDetailShowModel> items) {
                // Page 1 replaces everything by clearing, putting the header model at index 0,
                // then adding comments, so a refresh returning 3 comments gives 4 rows.
                if(pageNum == 1){
                    requestComplete();
                    adapter.getItemModels().clear();
                    FrequencyDetailShowModel itemModel = new FrequencyDetailShowModel();
                    itemModel.setType(0);
                    itemModel.setPostModel(postModel);
                    adapter.getItemModels().add(0,itemModel);
                    adapter.getItemModels().addAll(items);
                }else{
                    // addAll copies the entries out of the API's shared list, which it clears on
                    // the next query.
                    adapter.getItemModels().addAll(items);
                }
                // An empty page ends the paging.
                hasMoreData(items.size(), pageNum);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int pageNum) {
                // A failed first page still shows the post header alone; failures on later pages
                // leave the list as it is.
                if(pageNum == 1){
                    requestComplete();
                    adapter.getItemModels().clear();
                    FrequencyDetailShowModel itemModel = new FrequencyDetailShowModel();
                    itemModel.setType(0);
                    itemModel.setPostModel(postModel);
                    adapter.getItemModels().add(0,itemModel);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding lets the header re-read the play service state in setData, so its play icon
        // matches what is playing when this screen resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(int pageNum) {
        frequencyDetailApi.queryCommentList(pageNum);
    }

    @Override
    public int getTitleVisible() {
        // Back navigation just finishes the hosting activity.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView titleView = commonTitle.findViewById(R.id.title);
        titleView.setText("活动");
        return View.VISIBLE;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new FrequencyDetailAdapter();
        adapter.setType(postModel.getType());
        return adapter;
    }

    public static FrequencyDetailFragment newInstance(Parcelable note) {
        Bundle args = new Bundle();
        args.putParcelable("note",note);
        FrequencyDetailFragment fragment = new FrequencyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
