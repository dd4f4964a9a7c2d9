/*
 * Feeds a RecyclerView with detail items that are either the post header (type 1, drawn by
 * DetailHeaderView) or a comment (any other type, drawn by CommentView). The list is created
 * lazily, adopted on the first set and appended to afterwards. The type value is forwarded to
 * every CommentView it binds.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.seedingmaster.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "HomeCircleAdapter";
    protected LayoutInflater mInflater;
    private Context mContext;

    private List<DetailItemModel> mMessageList;
    public NoteDetailAdapter(Context mActivity) {
        mContext = mActivity;
        mInflater = LayoutInflater.from(mContext);
    }

    private int type;
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Creates an empty list on first use so callers can clear it; once a list exists,
     * setmMessageList copies into it instead of adopting the caller's list.
     */
    public List<DetailItemModel> getmMessageList() {
        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        return mMessageList;
    }

    /**
     * The first call keeps the given list reference and later calls append, so a refresh must
     * clear through getmMessageList before setting.
     */
    public void setmMessageList(List<DetailItemModel> mMessageList) {
        if (this.mMessageList == null) {
            this.mMessageList = mMessageList;
        } else {
            this.mMessageList.addAll(mMessageList);
        }
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The view is chosen by the item's type, not by its position; type 1 is the header.
        if (viewType == 1) {
            view = new DetailHeaderView(parent.getContext());
        } else {
            view = new CommentView(parent.getContext());
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof DetailHeaderView) {
            DetailHeaderView detailHeaderView = (DetailHeaderView) holder.itemView;
            // The header is told whether comments follow before it receives the post.
            detailHeaderView.setHasComment(mMessageList.get(position).isHasComment());
            detailHeaderView.setData(mMessageList.get(position).getUgcModel());
        } else {
            CommentView commentView = (CommentView) holder.itemView;
            CommentInfo commentInfo = mMessageList.get(position).getCommentInfo();
            commentView.setData(commentInfo);
            commentView.setType(type);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return mMessageList != null ? mMessageList.get(position).getType() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @Override
    public int getItemCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
