/*
 * Feeds a RecyclerView from a list of LabelModel and renders each entry in a BranchItemView built
 * in code. getLabelModels creates the list lazily, and setLabelModels either replaces it or
 * extends it. Paging callers therefore clear the list through getLabelModels, append each page
 * with setLabelModels, and then notify the adapter.
 */
package com.evterio.discovery.page.branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter {
    /**
     * May be null until the first getter or setter call; getItemCount treats null as zero items.
     */
    private List<LabelModel> labelModels;

    public List<LabelModel> getLabelModels() {
        if(labelModels == null){
            labelModels = new ArrayList<>();
        }
        return labelModels;
    }

    /**
     * Replaces the list when either side is null and appends otherwise. With 10 items held,
     * passing 5 gives 15, and passing null drops the list so getItemCount returns 0. On replace,
     * the given list object itself is stored, so later appends and clears act on the caller's
     * list.
     */
    public void setLabelModels(List<LabelModel> labelModels) {
        if(labelModels == null || this.labelModels == null){
            this.labelModels = labelModels;
        }else{
            this.labelModels.addAll(labelModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new BranchItemView(parent.getContext());
        return new BranchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelModel labelModel = labelModels.get(position);
        // Every holder from onCreateViewHolder wraps a BranchItemView, so this check passes for
        // all holders this adapter creates.
        if(holder.itemView instanceof BranchItemView){
            BranchItemView branchItemView = (BranchItemView) holder.itemView;
            branchItemView.setData(labelModel);
        }
    }

    @Override
    public int getItemCount() {
        return labelModels == null ? 0:labelModels.size();
    }

    public class BranchItemViewHolder extends RecyclerView.ViewHolder{

        public BranchItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
