/*
 * Holds the comment list for CommentFragment's RecyclerView and renders each entry in a
 * CommentView. The list is created on demand or adopted from the first page passed to setComments.
 * Later pages are appended to it.
 */
package com.evterio.news.page.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.CommentViewHolder> {

    private List<CommentInfo> comments;

    /**
     * Creates the list on first use so callers can always clear or read it without a null check.
     */
    public List<CommentInfo> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new CommentView(parent.getContext());
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Only reached when getItemCount is above zero, so comments is non-null here.
        CommentInfo commentInfo = comments.get(position);
        if (holder.itemView instanceof CommentView) {
            CommentView commentView = (CommentView)holder.itemView;
            commentView.setData(commentInfo);
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * The first call keeps the given list object itself; every later call copies the new items
     * onto the end.
     */
    public void setComments(List<CommentInfo> comments) {
        if (this.comments == null) {
            this.comments = comments;
        } else {
            this.comments.addAll(comments);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
