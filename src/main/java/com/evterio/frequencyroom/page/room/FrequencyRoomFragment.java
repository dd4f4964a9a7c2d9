/*
 * Drives the room's list: requestData asks FrequencyRoomApi for a page, and the listener set in
 * init turns each reply into list state. Page 1 replaces the adapter's rows and later pages
 * append. Page 1 failures or empty replies take the screen-wide empty or network-error states,
 * while later ones only report no more data.
 */
package com.evterio.frequencyroom.page.room;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.FrequencyShowModel;

import java.util.List;

public class FrequencyRoomFragment extends BaseRecyclerViewFragment {
    private FrequencyRoomAdapter adapter;
    private FrequencyRoomApi api;

    /**
     * Stores the id under "MODULE_ID" in the arguments, where init reads it back.
     */
    public static FrequencyRoomFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        FrequencyRoomFragment frequencyRoomFragment = new FrequencyRoomFragment();
        bundle.putString("MODULE_ID", id);
        frequencyRoomFragment.setArguments(bundle);
        return frequencyRoomFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on getAdapter having already created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean init() {
        // The api and its listener are set up before super.init is called, so both exist before
        // this method returns.
        String id = getArguments().getString("MODULE_ID");
        api = new FrequencyRoomApi(id);
        api.setListener(new FrequencyRoomApi.FrequencyRoomListener() {
            @Override
            public void onSuccess(int pageNo, List<FrequencyShowModel> showModelList) {
                if (showModelList != null && showModelList.size() > 0) {
                    // A first page clears the rows already shown before the new ones are appended.
                    if (pageNo == 1) {
                        adapter.getShowModelList().clear();
                        requestComplete();
                    }

                    // Only page 1 holds the header row, so one is subtracted there alone. With 10
                    // posts, page 1 holds 11 rows, so 10 is passed.
                    FrequencyRoomFragment.this.hasMoreData(showModelList.size() - (pageNo == 1 ? 1 : 0),pageNo);
                    adapter.setShowModelList(showModelList);
                    adapter.notifyDataSetChanged();
                } else {
                    if(pageNo == 1){
                        requestEmpty();
                    }else {
                        FrequencyRoomFragment.this.hasMoreData(0, pageNo);
                    }
                }
            }

            @Override
            public void onError(int pageNo) {
                if(pageNo == 1){
                    requestNetError();
                }else {
                    // A failed later page is reported as zero new rows.
                    FrequencyRoomFragment.this.hasMoreData(0, pageNo);
                }
            }
        });
        return super.init();
    }

    @Override
    public void requestData(int pageNo) {
        api.queryPostByModuleId(pageNo);
    }

    @Override
    public int getTitleVisible() {
        // Besides reporting the title as visible, this sets back navigation to close the activity
        // and fills in the title text.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView title = commonTitle.findViewById(R.id.title);
        title.setText("广播电台");
        return View.VISIBLE;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter is made on each call, and the field keeps the last one, which the listener
        // and onResume use.
        adapter = new FrequencyRoomAdapter();
        return adapter;
    }
}
