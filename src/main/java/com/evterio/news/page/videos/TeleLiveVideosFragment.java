/*
 * Shows one label's videos in a paged list. getDataFromBundle builds a TeleVideoListApi for the
 * label id and registers this fragment as its listener, and requestData passes each page number on
 * to it. The api answers through loadSucceeded or loadFailed, which fill the CommonListAdapter
 * made in getAdapter. requestData needs getDataFromBundle to have run first, since api is null
 * until then. getTitleVisible also writes the label name into the title bar and makes its back
 * arrow finish the activity.
 */
package com.evterio.news.page.videos;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.network.TeleVideoListApi;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;

/**
 * Pages a label's short videos and audios through TeleVideoListApi, under the label's name.
 */
public class TeleLiveVideosFragment extends BaseRecyclerViewFragment implements TeleVideoListApi.GetDataListener {

    private static final String LABEL_ID = "LABEL_ID";
    private static final String LABEL_NAME = "LABEL_NAME";
    private TeleVideoListApi api;
    private CommonListAdapter adapter;

    /**
     * Both values travel as arguments, so they survive the fragment being recreated by the system.
     */
    public static TeleLiveVideosFragment newInstance(String labelId, String labelName) {
        TeleLiveVideosFragment fragment = new TeleLiveVideosFragment();
        Bundle args = new Bundle();
        args.putString(LABEL_ID, labelId);
        args.putString(LABEL_NAME, labelName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        api = new TeleVideoListApi(getArguments().getString(LABEL_ID));
        api.setListener(this);
    }

    @Override
    public int getTitleVisible() {
        TextView title = commonTitle.findViewById(R.id.title);
        title.setText(getArguments().getString(LABEL_NAME));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return View.VISIBLE;
    }

    @Override
    public void requestData(int pageNo) {
        api.requestData(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new CommonListAdapter();
        return adapter;
    }

    /**
     * Page 1 replaces the rows, later pages are appended; an empty page ends the list.
     */
    @Override
    public void loadSucceeded(int pageNo, ArrayList<Model> models) {
        // For example, page 1 with 10 rows clears the old rows and appends 10; page 2 with 10 more
        // brings the list to 20. Page 1 with no rows clears the list and shows the empty state.
        if (pageNo == 1) {
            requestComplete();
            adapter.getModels().clear();
            if (models.isEmpty()) {
                requestEmpty();
            }
        }
        hasMoreData(models.size(), pageNo);
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailed(int pageNo) {
        if (pageNo == 1) {
            requestNetError();
        } else {
            // A failed later page is reported as a page of size 0, so the rows already shown stay
            // and paging ends instead of showing the network error.
            hasMoreData(0, pageNo);
        }
    }
}
