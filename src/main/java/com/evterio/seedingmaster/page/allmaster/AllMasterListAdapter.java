/*
 * Backs a grid of masters with a list of LabelModel, drawing each item with a MasterView bound to
 * one model.
 */
package com.evterio.seedingmaster.page.allmaster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class AllMasterListAdapter extends RecyclerView.Adapter {
    private List<LabelModel> moduleModels;

    public List<LabelModel> getModuleModels() {
        if (moduleModels == null) {
            moduleModels = new ArrayList<>();
        }
        return moduleModels;
    }

    /**
     * The first non-null list is stored by reference and later lists are appended, so setting
     * [A,B] and then [C] yields [A,B,C]. Because of this, clearing through getModuleModels() also
     * empties the caller's first list object.
     */
    public void setModuleModels(List<LabelModel> moduleModels) {
        if (this.moduleModels == null) {
            this.moduleModels = moduleModels;
        } else if (moduleModels != null) {
            this.moduleModels.addAll(moduleModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new MasterView(parent.getContext());
        return new MasterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterView view = (MasterView) holder.itemView;
        // Only reached when getItemCount() is above 0, so moduleModels is non-null here.
        view.setData(moduleModels.get(position));
    }

    @Override
    public int getItemCount() {
        return moduleModels == null ? 0 : moduleModels.size();
    }

    public class MasterViewHolder extends RecyclerView.ViewHolder {

        public MasterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
