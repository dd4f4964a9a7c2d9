/*
 * Shows a RecyclerView list of GovernmentShowModel rows, choosing a header or item layout from
 * each model's type. Callers add rows through setShowModels and clear them through getShowModels
 * before loading a fresh first page. Item rows show the label name. Tapping an item row opens the
 * label detail screen with the label id and type 3. Header rows bind no data.
 */
package com.evterio.discovery.page.government;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.discovery.R;
import com.evterio.discovery.model.GovernmentShowModel;

import java.util.ArrayList;
import java.util.List;

public class GovernmentAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until the first get or set. The first setShowModels keeps the caller's list
     * object itself, and later calls copy into it.
     */
    private List<GovernmentShowModel> showModels;
    public List<GovernmentShowModel> getShowModels() {
        if(showModels == null){
            showModels = new ArrayList<>();
        }
        return showModels;
    }
    /**
     * Appends once a list exists, so a refresh must clear through getShowModels first or old rows
     * remain.
     */
    public void setShowModels(List<GovernmentShowModel> showModels) {
        if(this.showModels == null){
            this.showModels = showModels;
        }else{
            this.showModels.addAll(showModels);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Type 1 builds a header and 2 builds an item; any other type leaves holder null.
        if(viewType == 1){
            view = View.inflate(parent.getContext(), R.layout.dis_government_item_head_layout, null);
            // Inflating with a null parent gives the view no layout params, so they are set here
            // to make the row fill the width.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new HeaderViewHolder(view);
        }else if(viewType == 2){
            view = View.inflate(parent.getContext(), R.layout.dis_government_item_layout, null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only item rows are bound; header holders fall through with nothing set.
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            itemViewHolder.company.setText(showModels.get(position).getLabelModel().getLabelName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The click reads showModels at the position captured when the row was bound,
                    // not at tap time.
                    bundle.putString("LABEL_INFO", showModels.get(position).getLabelModel().getLabelId()); // 标签id
                    bundle.putInt("LABEL_TYPE", 3);
                    Router.launchLabelDetailActivity(v.getContext(), bundle);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each model's own type value drives the layout choice, matching the 1 and 2 checks in
        // onCreateViewHolder.
        return showModels.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows, so the adapter can be attached before any data arrives.
        return showModels == null ? 0 : showModels.size();
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView company;
        public TextView satisfactionDegree;
        public TextView reversionRate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            company = itemView.findViewById(R.id.company);
            satisfactionDegree = itemView.findViewById(R.id.satisfactionDegree);
            reversionRate = itemView.findViewById(R.id.reversionRate);
        }
    }
}
