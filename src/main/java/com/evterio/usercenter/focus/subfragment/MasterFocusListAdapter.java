/*
 * Shows each CollectionModel in a MastItemView. The backing list is created lazily by getDatas.
 * setDatas adopts the given list the first time and appends to it afterwards, so callers clear
 * through getDatas to start over.
 */
package com.evterio.usercenter.focus.subfragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

public class MasterFocusListAdapter extends RecyclerView.Adapter<MasterFocusListAdapter.FocusItemViewHolder> {
    private ArrayList<CollectionModel> datas;

    public ArrayList<CollectionModel> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * With no list yet, the caller's list becomes the backing list itself. Otherwise its items are
     * appended: setDatas with 10 items and then with 5 gives 15 rows.
     */
    public void setDatas(ArrayList<CollectionModel> datas) {
        if (this.datas == null) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
    }

    @NonNull
    @Override
    public FocusItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row is a new MastItemView. viewType is ignored because there is only one kind of
        // row.
        View view = new MastItemView(viewGroup.getContext());
        return new FocusItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FocusItemViewHolder focusItemViewHolder, int position) {
        // Binding happens only when getItemCount is above 0, so datas is not null here.
        CollectionModel collectionModel = datas.get(position);
        View view = focusItemViewHolder.itemView;

        if (view instanceof MastItemView) {
            MastItemView mastItemView = (MastItemView) view;
            mastItemView.setData(collectionModel);
        }
    }

    @Override
    public int getItemCount() {
        // Before any data is set the list is null and no rows are shown.
        return datas == null ? 0 : datas.size();
    }

    public class FocusItemViewHolder extends RecyclerView.ViewHolder {

        public FocusItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
