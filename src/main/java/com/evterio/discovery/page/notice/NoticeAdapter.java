/*
 * Shows PostModel rows in a RecyclerView, each one a NoticeItemView built in code and filled by
 * its setData. As in the government list, getShowModelList creates the list lazily and lets
 * callers clear it. setShowModelList keeps the first list it receives and appends later ones.
 */
package com.evterio.discovery.page.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.PostModel;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter{
    /**
     * Null until the first get or set. After that, setShowModelList appends instead of replacing.
     */
    private ArrayList<PostModel> showModelList;

    public ArrayList<PostModel> getShowModelList() {
        if(showModelList == null){
            showModelList = new ArrayList<>();
        }
        return showModelList;
    }

    public void setShowModelList(ArrayList<PostModel> showModelList) {
        if(this.showModelList == null){
            this.showModelList = showModelList;
        }else{
            this.showModelList.addAll( showModelList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, and the row view is constructed in code rather than
        // inflated.
        View view = new NoticeItemView(parent.getContext());
        return new NoticeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Checks the type before casting, since only NoticeItemView rows can take post data.
        if(view instanceof NoticeItemView){
            NoticeItemView noticeItemView = (NoticeItemView)view;
            noticeItemView.setData(showModelList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return showModelList == null ? 0 : showModelList.size();
    }

    class NoticeItemViewHolder extends RecyclerView.ViewHolder{
        public NoticeItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
