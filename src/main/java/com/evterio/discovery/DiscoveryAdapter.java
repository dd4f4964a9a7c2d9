/*
 * Feeds a vertical list with one row per DiscoveryShowModel and picks the row view from each
 * model's type. Type 1 gets an ItemHotPlatformView. Types 2 to 4 get an ItemGridView, which is
 * handed its model on bind. Any other type gets a plain TextView marked as an unknown type. The
 * rows come from showModels, which setShowModels either adopts or appends to, and the setter does
 * not notify, so callers must do that afterwards.
 */
package com.evterio.discovery;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.discovery.items.ItemGridView;
import com.evterio.discovery.items.ItemHotPlatformView;
import com.evterio.discovery.model.DiscoveryShowModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter {

    private List<DiscoveryShowModel> showModels;

    public List<DiscoveryShowModel> getShowModels() {
        if(showModels == null) {
            showModels = new ArrayList<>();
        }
        return showModels;
    }

    /**
     * The first call keeps the caller's list itself, so later edits to that list show up here.
     * Later calls append instead. If the adopted list were passed in again, addAll would append it
     * to itself and double every entry.
     */
    public void setShowModels(List<DiscoveryShowModel> showModels) {
        if(this.showModels == null) {
            this.showModels = showModels;
        }else {
            this.showModels.addAll(showModels);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Types 2, 3 and 4 share one view class, and ItemGridView.setDatas tells them apart by
        // type at bind time.
        if(viewType == 1) {
            view = new ItemHotPlatformView(parent.getContext());
        }else if(viewType == 2 || viewType == 3 || viewType == 4){
            view = new ItemGridView(parent.getContext());
        }else {
            view = new TextView(parent.getContext());
        }
        return new DiscoveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if(itemView instanceof ItemHotPlatformView) {
            ItemHotPlatformView itemHotPlatformView = (ItemHotPlatformView) itemView;

        }else if(itemView instanceof ItemGridView) {
            ItemGridView itemGridView = (ItemGridView) itemView;
            itemGridView.setDatas(showModels.get(position));
        }else if(itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            textView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.mc_color_ffeeeeee));
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.mc_color_1A1A1A));
            textView.setTextSize(100);
            textView.setText("未知类型");

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types come straight from the models, so these numbers must match what the fragment sets:
        // 4 for 政务服务 and 3 for 便民服务. The -1 case never reaches a bind, because getItemCount is 0
        // when the list is null.
        return showModels == null ? -1 : showModels.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModels == null ? 0 : showModels.size();
    }

    public class DiscoveryViewHolder extends RecyclerView.ViewHolder {

        public DiscoveryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
