/*
 * Shows each MediaNumFocusInfo in a MediaNumItemView. The list is created lazily by getDatas.
 * setDatas keeps the first list given and appends later ones to it.
 */
package com.evterio.usercenter.focus.subfragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.usercenter.model.MediaNumFocusInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaNumFocusListAdapter extends RecyclerView.Adapter<MediaNumFocusListAdapter.FocusItemViewHolder> {
    private List<MediaNumFocusInfo> datas;

    public List<MediaNumFocusInfo> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * With no list yet, the given list is adopted as it is. Otherwise its items are appended: 10
     * and then 3 give 13 rows. The fragment calls getDatas().clear() before page 1, so its pages
     * are always appended into the adapter's own ArrayList.
     */
    public void setDatas(List<MediaNumFocusInfo> datas) {
        if (this.datas == null) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
    }

    @NonNull
    @Override
    public FocusItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row is a new MediaNumItemView, and viewType is ignored.
        View view = new MediaNumItemView(viewGroup.getContext());
        return new FocusItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FocusItemViewHolder focusItemViewHolder, int position) {
        // Binding happens only when getItemCount is above 0, so datas is not null here.
        MediaNumFocusInfo mediaNumFocusInfo = datas.get(position);
        View view = focusItemViewHolder.itemView;

        if (view instanceof MediaNumItemView) {
            MediaNumItemView mediaNumItemView = (MediaNumItemView) view;
            mediaNumItemView.setData(mediaNumFocusInfo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return datas == null ? 0 : datas.size();
    }

    public class FocusItemViewHolder extends RecyclerView.ViewHolder {

        public FocusItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
