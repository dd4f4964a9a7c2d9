/*
 * Feeds a RecyclerView with a post header followed by comment rows. Each
 * FrequencyDetailShowModel's type picks the row view. Binding the header records the post id, and
 * clicks on comment rows use that id to build the URL for the comment list screen. The owner fills
 * the list through getItemModels or setItemModels and must notify the adapter itself.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.router.Router;
import com.evterio.frequencyroom.model.FrequencyDetailShowModel;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDetailAdapter extends RecyclerView.Adapter {

    private String labelId;
    private String commentType;
    private List<FrequencyDetailShowModel> itemModels;
    private String type;
    /**
     * Creates the list on first access so callers can add to it before any list was set;
     * getItemCount treats null as zero rows.
     */
    public List<FrequencyDetailShowModel> getItemModels() {
        if(itemModels == null){
            itemModels = new ArrayList<>();
        }
        return itemModels;
    }

    public void setItemModels(List<FrequencyDetailShowModel> itemModels) {
        this.itemModels = itemModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 is the header; every other value, such as the 1 given to comments, gets a
        // NoteItemView.
        if(viewType == 0){
            view = new FrequencyDetailHeaderView(parent.getContext());
        }else{
            view = new NoteItemView(parent.getContext());
        }
        return new FrequencyDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if(view instanceof FrequencyDetailHeaderView){
            ((FrequencyDetailHeaderView)view).setData(itemModels.get(position).getPostModel());
            // Kept in a field so comment clicks can build their URL; it is only set when the
            // header row is bound.
            labelId = itemModels.get(position).getPostModel().getPostId();
            commentType = itemModels.get(position).getPostModel().getType();
        }
        else if(view instanceof NoteItemView){
            NoteItemView noteItemView = (NoteItemView)view;
            final CommentInfo commentInfo = itemModels.get(position).getCommentInfo();
            // type comes from setType and is passed both to the row and, on click, as VIDEO_TYPE.
            noteItemView.setCommentData(commentInfo,type);
            noteItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The post id and URL-encoded comment text are appended to the H5 base URL;
                    // with id "42" and content "hi" the tail is "42&title=hi".
                    String url =  CommonApi.getH5Url() + labelId + "&title="+Uri.encode(commentInfo.getContent());
                    bundle.putString("TYPE","audioLive");
                    bundle.putString("CURRENT_URL",url);
                    bundle.putString("TITLE",commentInfo.getContent());
                    bundle.putString("STATE","yes");
                    bundle.putString("VIDEO_TYPE",type);
                    bundle.putBoolean("CAN_COMMENT",true);
                    Router.launchCommentListActivity(v.getContext(),bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type stored in the model, so the list must hold a model at every position the
        // adapter reports.
        return itemModels.get(position).getType();
    }

    class FrequencyDetailViewHolder extends RecyclerView.ViewHolder {
        public FrequencyDetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
