/*
 * Backs a RecyclerView with a list of published items that grows page by page. getItemViewType
 * picks a row kind from each item's videos, onCreateViewHolder builds the matching view, and
 * onBindViewHolder chooses the setter by the view's class, so the type test and the view choice
 * must stay in step.
 */
package com.evterio.medianumber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.medianumber.model.MediaNumPublishItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a media account's content: an item with videos is a short video (MNShortVideoView), any
 * other an article (LeftTextRightPicView).
 */
public class MediaNumberDetailAdapter extends RecyclerView.Adapter<MediaNumberDetailAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced; getDatas hands out this same list, so changes made
     * through it land here directly.
     */
    private final List<MediaNumPublishItemModel> datas = new ArrayList<>();

    public List<MediaNumPublishItemModel> getDatas() {
        return datas;
    }

    /**
     * Appends a page; callers clear getDatas() first to start over.
     */
    public void setDatas(List<MediaNumPublishItemModel> list) {
        // A null page is ignored. Neither this method nor getDatas notifies the RecyclerView, so
        // the caller must do that after changing the list.
        if (list != null) {
            datas.addAll(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MediaNumPublishItemModel item = datas.get(position);
        // Null videos and an empty list both give the article type; one entry or more gives the
        // short-video type.
        return item.getVideos() != null && !item.getVideos().isEmpty()
                ? TypeConsts.SHORT_VIDEO_TYPE : TypeConsts.LEFT_TEXT_RIGHT_PIC_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TypeConsts.SHORT_VIDEO_TYPE
                ? new MNShortVideoView(parent.getContext())
                : new LeftTextRightPicView(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaNumPublishItemModel item = datas.get(position);
        if (holder.itemView instanceof MNShortVideoView) {
            ((MNShortVideoView) holder.itemView).setData(item);
        } else {
            ((LeftTextRightPicView) holder.itemView).setData(item);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
