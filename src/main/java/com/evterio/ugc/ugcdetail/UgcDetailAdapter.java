/*
 * Backs the detail list with DetailItemModel items, drawing type 1 as a DetailHeaderView bound to
 * the posting and every other type as a CommentView bound to its CommentInfo. setmMessageList
 * adopts the first list it receives and appends later lists to it, so a caller loading a first
 * page clears the list through getmMessageList beforehand.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.ugc.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class UgcDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    protected LayoutInflater mInflater;
    private String TAG = "HomeCircleAdapter";
    private List<DetailItemModel> mMessageList;

    public UgcDetailAdapter(Context mActivity) {
        mContext = mActivity;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Creates an empty list on first use so it can be cleared before any data arrives; once it
     * exists, setmMessageList always appends.
     */
    public List<DetailItemModel> getmMessageList() {
        if(mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        return mMessageList;
    }

    /**
     * Example: with no list yet, a 5-item list is adopted as is; a later 3-item list is added onto
     * it, giving 8 rows.
     */
    public void setmMessageList(List<DetailItemModel> mMessageList) {
        if(this.mMessageList == null) {
            this.mMessageList = mMessageList;
        } else {
            this.mMessageList.addAll(mMessageList);
        }
        notifyDataSetChanged();
    }

    /**
     * 为各 view item 指定类型
     *
     * @param position item
     * @return 1 表示详情头部，其他表示评论
     */
    @Override
    public int getItemViewType(final int position) {
        // The view type is the item's own type field.
        return mMessageList != null ? mMessageList.get(position).getType() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;
        if(viewType == 1) {
            itemView = new DetailHeaderView(parent.getContext());
        } else {
            itemView = new CommentView(parent.getContext());
        }
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch follows the view class built in onCreateViewHolder rather than rereading the
        // item type.
        if(holder.itemView instanceof DetailHeaderView) {
            DetailHeaderView detailHeaderView = (DetailHeaderView) holder.itemView;
            detailHeaderView.setData(mMessageList.get(position).getUgcModel());
        } else {
            CommentView commentView = (CommentView) holder.itemView;
            CommentInfo commentInfo = mMessageList.get(position).getCommentInfo();
            commentView.setData(commentInfo);
        }
    }

    @Override
    public int getItemCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
