/*
 * Feeds a RecyclerView with a mixed list of show models, where each model's type picks the row.
 * Type 0 builds a SeedingMasterHoriPicsView for the label header, and type 1 builds a NoteItemView
 * for a post. The list is held here and filled by the fragment through getShowModels. Tapping a
 * post row records its position in ViewCountApi before opening the detail screen, so the fragment
 * can update that row when it resumes.
 */
package com.evterio.seedingmaster.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.router.Router;
import com.evterio.seedingmaster.model.SeedingMasterShowModel;

import java.util.ArrayList;
import java.util.List;

public class SeedingMasterListAdapter extends RecyclerView.Adapter {

    private List<SeedingMasterShowModel> showModels;

    /**
     * Creates the list lazily, so callers can add to it before any data has arrived.
     */
    public List<SeedingMasterShowModel> getShowModels() {
        if (showModels == null) {
            showModels = new ArrayList<>();
        }
        return showModels;
    }

    /**
     * The first call adopts the passed list object itself, and later calls append its elements.
     */
    public void setShowModels(List<SeedingMasterShowModel> showModels) {
        if (this.showModels == null) {
            this.showModels = showModels;
        } else {
            this.showModels.addAll(showModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType, which returns the model's type.
        if (viewType == 0) {
            view = new SeedingMasterHoriPicsView(parent.getContext());
        } else if (viewType == 1) {
            view = new NoteItemView(parent.getContext());
        }
        return new SeedingMasterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        final SeedingMasterShowModel model = showModels.get(position);
        if (view instanceof SeedingMasterHoriPicsView) {
            SeedingMasterHoriPicsView horiPicsView = (SeedingMasterHoriPicsView) view;
            horiPicsView.setModuleData(model.getModuleModels());
        } else if (view instanceof NoteItemView) {
            NoteItemView noteItemView = (NoteItemView) view;
            noteItemView.setPostData(model.getPostModel());
            final PostModel postModel = model.getPostModel();
            noteItemView.setPostData(postModel);
            noteItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment's onResume reads this position back to find the row to refresh.
                    ViewCountApi.getInstance().setItemPosition(position);

                    Bundle bundle = new Bundle();
                    // The post is passed to the detail screen as a JSON string under "info".
                    bundle.putString("info", JSON.toJSONString(postModel));
                    bundle.putString("isCache", RippleApi.getInstance().getCommentType());
                    Router.launchNewNoteDetailActivity(v.getContext(), bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return showModels == null ? 0 : showModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showModels.get(position).getType();
    }

    public class SeedingMasterViewHolder extends RecyclerView.ViewHolder {

        public SeedingMasterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
