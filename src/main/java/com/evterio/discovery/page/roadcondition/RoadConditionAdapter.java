/*
 * Shows road-condition posts as cards in a RecyclerView, each with the post content, a relative
 * creation time and a remark. Tapping a card turns the post into a UgcModel, passes it as a JSON
 * string to the post detail screen through Router, and stores the tapped position in the
 * ViewCountApi singleton so RoadConditionFragment can update that row later. The backing list is
 * created lazily or taken from the first page passed in, and later pages are appended to it.
 */
package com.evterio.discovery.page.roadcondition;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.model.UgcModel;
import com.evterio.base.router.Router;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.discovery.R;

import java.util.ArrayList;
import java.util.List;

public class RoadConditionAdapter extends RecyclerView.Adapter {

    /**
     * Backing list of posts; it stays null until getLabelModels or setLabelModels first runs, and
     * getItemCount reports 0 while it is null.
     */
    private List<PostModel> postModels;

    public List<PostModel> getLabelModels() {
        if (postModels == null) {
            postModels = new ArrayList<>();
        }
        return postModels;
    }

    /**
     * The first call keeps the caller's list object itself, and later calls append to that same
     * object; with 10 posts held, passing another 10 gives 20 rows.
     */
    public void setLabelModels(List<PostModel> arrayList) {
        if (postModels == null) {
            postModels = arrayList;
        } else {
            postModels.addAll(arrayList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the root's layout attributes, so full width and wrapped
        // height are set by hand below.
        View inflate = View.inflate(parent.getContext(), R.layout.dis_roadcondition_item_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(params);
        return new RoadConditionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoadConditionViewHolder) {
            final PostModel postModel = postModels.get(position);
            RoadConditionViewHolder viewHolder = (RoadConditionViewHolder) holder;
            viewHolder.desc.setText(postModel.getContent());
            viewHolder.time.setText(RelativeDateFormat.formatRoad(postModel.getCtime()));
            viewHolder.status.setText(postModel.getRemark());
            // The listener is set again on every bind so that it captures the model and position
            // bound to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // "info" carries the post converted to a UgcModel and serialized with
                    // fastjson, and "type" carries the post's type string.
                    bundle.putString("info", JSON.toJSONString(convertToPostModel(postModel)));
                    bundle.putString("type", postModel.getType());
                    Router.launchPostDetailActivity(v.getContext(), bundle);
                    // RoadConditionFragment.onResume reads this position back to update the like
                    // count of the opened row.
                    ViewCountApi.getInstance().setItemPosition(position);
                }
            });
        }
    }

    /**
     * Copies the fields the detail screen reads into a UgcModel; likeNum is zeroed first and then
     * overwritten, so it ends up as the post's own like count.
     */
    private UgcModel convertToPostModel(PostModel postModel) {
        UgcModel ugcModel = new UgcModel();

        ugcModel.setDocid(postModel.getPostId());
        ugcModel.setUgc_headimgurl(postModel.getReleasePortrait());
        ugcModel.setLikeNum(0);
        ugcModel.setCtime(postModel.getCtime());
        ugcModel.setUgc_userId(postModel.getUserId());
        ugcModel.setSrcontent(postModel.getContent());
        ugcModel.setReleaseName(postModel.getReleaseName());
        ugcModel.setLikeNum(postModel.getLikeNum());

        return ugcModel;
    }

    @Override
    public int getItemCount() {
        return postModels == null ? 0 : postModels.size();
    }

    public class RoadConditionViewHolder extends RecyclerView.ViewHolder {

        public TextView desc;
        public TextView time;
        public TextView status;

        public RoadConditionViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.desc);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);

            // Tints the status badge background with the app's main color; SRC_IN keeps the
            // drawable's shape and replaces its color.
            Drawable drawable = status.getBackground();
            drawable.setColorFilter(MainColorUtils.getMainColor(itemView.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }
}
