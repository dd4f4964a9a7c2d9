/*
 * Fills a grid of media cells. setModels appends beans to one internal list, and each bind loads
 * the bean's thumbnail into the round picture view, with default_img as the fallback, and sets the
 * name text. setModels does not notify the RecyclerView, so callers must call a notify method
 * after it.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the media grid: a round picture and a name.
 */
public class MediaRvAdapter extends RecyclerView.Adapter<MediaRvAdapter.MediaHolder> {

    /**
     * The list is never replaced, only appended to. getModels hands out this same list, so a
     * caller can clear it before appending a fresh first page.
     */
    private final List<MediaBean> models = new ArrayList<>();

    public List<MediaBean> getModels() {
        return models;
    }

    /**
     * Appends the given cells; a null list adds none.
     */
    public void setModels(List<MediaBean> list) {
        if (list != null) {
            models.addAll(list);
        }
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params written in the item XML are not
        // applied; the RecyclerView gives the cell default ones.
        return new MediaHolder(View.inflate(parent.getContext(), R.layout.fehome_media_item_hz_layout, null));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        MediaBean bean = models.get(position);
        ImageBinder.bind(holder.picView, bean.getThumbnail(), R.drawable.default_img);
        holder.topicTitle.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView topicTitle;

        MediaHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.picView);
            topicTitle = itemView.findViewById(R.id.topicTitle);
        }
    }
}
