/*
 * Renders the room's rows in a RecyclerView. Each FrequencyShowModel's type picks a header view
 * (0) or a post view (1), and binding hands that view the module or post it carries. Rows only
 * accumulate through setShowModelList; the fragment clears them through getShowModelList before a
 * first page.
 */
package com.evterio.frequencyroom.page.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.frequencyroom.model.FrequencyShowModel;

import java.util.ArrayList;
import java.util.List;

public class FrequencyRoomAdapter extends RecyclerView.Adapter {
    List<FrequencyShowModel> showModelList;


    /**
     * A non-null argument is appended with addAll, which copies its entries into this list. Later
     * clearing of the caller's list therefore leaves the rows here intact. The field must already
     * exist, which getShowModelList ensures by creating it.
     */
    public void setShowModelList(List<FrequencyShowModel> showModelList) {
        if (showModelList == null) {
            this.showModelList = showModelList;
        } else {
            this.showModelList.addAll(showModelList);
        }
    }

    public List<FrequencyShowModel> getShowModelList() {
        if (showModelList == null) {
            showModelList = new ArrayList<>();
        }
        return showModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = new FrequencyRoomHeaderView(parent.getContext());
                break;
            case 1:
                view = new FrequencyRoomNormalView(parent.getContext());
                break;
        }
        return new FrequencyRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View v = holder.itemView;
        if (v instanceof FrequencyRoomHeaderView) {
            FrequencyRoomHeaderView headerView = (FrequencyRoomHeaderView) v;
            headerView.setData(showModelList.get(position).moduleModel);
        } else if (v instanceof FrequencyRoomNormalView) {
            FrequencyRoomNormalView normalView = (FrequencyRoomNormalView) v;
            normalView.setData(showModelList.get(position).getPostModel());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return showModelList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModelList == null ? 0 : showModelList.size();
    }

    public class FrequencyRoomViewHolder extends RecyclerView.ViewHolder {

        public FrequencyRoomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
