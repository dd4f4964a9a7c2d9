/*
 * Backs a RecyclerView of label tiles, where each LiveTeleModel row shows a name and a rounded
 * image. Tapping a tile opens the tele live videos screen with the label's name and id in a
 * Bundle. getModels creates the backing list lazily. setModels either adopts the caller's list or
 * appends to the existing one, so a caller that wants to replace the data clears getModels() first
 * and then calls notifyDataSetChanged itself.
 */
package com.evterio.frequencyroom.page.livelist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveTeleModel;

import java.util.ArrayList;
import java.util.List;

public class TeleLiveRvAdapter extends RecyclerView.Adapter<TeleLiveRvAdapter.ViewHolder> {
    public int TYPE = 1;
    private List<LiveTeleModel> models;

    public TeleLiveRvAdapter() {

    }

    public TeleLiveRvAdapter(int type) {
        this.TYPE = type;
    }

    /**
     * Creates an empty list on first use so callers can clear or add to it without a null check.
     * The list returned is the adapter's own backing list, not a copy.
     */
    public List<LiveTeleModel> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * If no backing list exists yet, the given list itself becomes the backing list, so later
     * edits to it by the caller show in the adapter. Otherwise its items are appended, and
     * repeated calls pile up entries unless the list is cleared first. This method does not notify
     * the RecyclerView.
     */
    public void setModels(List<LiveTeleModel> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fr_tele_item_rv_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips binding, and its click handler does nothing.
        LiveTeleModel model = models.get(position);
        if (model != null) {
            String labelName = model.getLabelName();
            String labelUrl = model.getLabelUrl();
            // A missing label name is shown as empty text.
            holder.tv_name.setText(labelName == null ? "" : labelName);
            ImageBinder.bindRoundImage(holder.iv_bg, labelUrl, R.drawable.default_img, 4);
        }
        // The listener is set again on every bind so that it captures the model at this position,
        // not the one a recycled holder showed before.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    String labelId = model.getLabelId();
                    Bundle bundle = new Bundle();
                    bundle.putString("LABEL_INFO", model.getLabelName());
                    bundle.putString("LINK_URL", labelId);
                    Router.launchtelelivevideosActivity(v.getContext(), bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a list has been set or created by getModels.
        return models == null ? 0 : models.size();
    }

    /**
     * Looks up the three row views once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_bg;
        private final TextView tv_name;
        private final LinearLayout itemview;
        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.itemview = (LinearLayout) itemView.findViewById(R.id.itemview);
        }
    }
}
