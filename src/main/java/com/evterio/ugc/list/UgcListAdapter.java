/*
 * Supplies note cards to a RecyclerView. Each holder wraps a new UgcItemView, and binding fills it
 * from the list and sets a tap that opens the detail screen with the note serialized as JSON. The
 * list grows as each page passed to setmMessageList is appended.
 */
package com.evterio.ugc.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.ViewCountApi;
import com.evterio.ugc.model.UgcModel;
import com.evterio.ugc.ugcdetail.PostingDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class UgcListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "HomeCircleAdapter";
    private Context mContext;
    private List<UgcModel> mMessageList;
    protected LayoutInflater mInflater;
    private View.OnClickListener listener;

    public UgcListAdapter(Context mActivity) {
        this.mContext = mActivity;
        mInflater = LayoutInflater.from(mContext);
    }
    /**
     * Creates an empty list on first access so callers get a list rather than null; later
     * setmMessageList calls append to it.
     */
    public List<UgcModel> getmMessageList() {
        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        return mMessageList;
    }

    /**
     * The first call takes the given list object itself, and later calls append to it, which fits
     * pages loaded one after another. Every call refreshes the whole list.
     */
    public void setmMessageList(List<UgcModel> mMessageList) {
        if (this.mMessageList == null) {
            this.mMessageList = mMessageList;
        } else {
            this.mMessageList.addAll(mMessageList);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses this one view type, built in code, full width and as tall as its
        // content.
        View view = new UgcItemView(parent.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.itemView instanceof UgcItemView) {
            UgcItemView ugcItemView = (UgcItemView) holder.itemView;
            final UgcModel ugcModel = mMessageList.get(position);
            ugcItemView.setData(ugcModel);
            // The listener captures the position and model at bind time, and a new one replaces
            // the old each time the holder is bound again.
            ugcItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped position in ViewCountApi before the detail screen opens.
                    ViewCountApi.getInstance().setItemPosition(position);
                    String ugcStr = JSON.toJSONString(ugcModel);
                    PostingDetailActivity.launch(v.getContext(), ugcStr, "content");
                }
            });

        }
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its note if the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set or getmMessageList creates one.
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
