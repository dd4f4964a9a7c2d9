/*
 * Shows PostModel posts as NoteItemView rows and opens the note detail screen when a row is
 * tapped. Pages are appended: setShowModelList keeps the first list it is given and adds later
 * lists to it. getItemCount reports zero until a list is set. The label type and isCache value set
 * on the adapter go into each row view and into the Bundle that Router receives on click.
 */
package com.evterio.seedingmaster.page.masterdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人专题详情
 */
public class MasterDetailAdapter extends RecyclerView.Adapter {

    private int labelType;
    private List<PostModel> showModelList;
    private String isCache;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new NoteItemView(parent.getContext());
        return new MasterDetailViewHolder(view);
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public List<PostModel> getShowModelList() {
        if (showModelList == null) {
            showModelList = new ArrayList<>();
        }
        return showModelList;
    }

    /**
     * The first call keeps the caller's list object itself, and later calls addAll into that same
     * object. To start over, the caller must clear getShowModelList() instead of calling this
     * again.
     */
    public void setShowModelList(List<PostModel> showModelList) {
        if (this.showModelList == null) {
            this.showModelList = showModelList;
        } else {
            this.showModelList.addAll(showModelList);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NoteItemView noteItemView = (NoteItemView) holder.itemView;
        // Rows are recycled, so each bind installs a fresh listener that captures the current
        // position and post.
        final PostModel postModel = showModelList.get(position);
        noteItemView.setLabelType(labelType);
        noteItemView.setPostData(postModel);
        noteItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position is recorded in the ViewCountApi singleton before the detail
                // screen opens.
                ViewCountApi.getInstance().setItemPosition(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type", labelType);
                // The post is serialized to a JSON string, so the detail screen receives its data
                // as text under "info".
                bundle.putString("info", JSON.toJSONString(postModel));
                bundle.putString("isCache", isCache);
                Router.launchNewNoteDetailActivity(v.getContext(), bundle);
            }
        });
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    @Override
    public int getItemCount() {
        return showModelList == null ? 0 : showModelList.size();
    }

    public class MasterDetailViewHolder extends RecyclerView.ViewHolder {

        public MasterDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
