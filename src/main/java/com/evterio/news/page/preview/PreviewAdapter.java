/*
 * Shows a live room's materials as thumbnails. A tap builds a VideoPlayEvent carrying the
 * material's thumbnail and video path and posts it on the default EventBus; whatever subscriber is
 * registered there does the playing. The adapter holds no reference to any player. setData only
 * appends, and callers must notify the change themselves.
 */
package com.evterio.news.page.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.event.VideoPlayEvent;
import com.evterio.news.model.MaterialModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Materials of a live room. A tap asks the live room's player to play the material.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

    /**
     * Only mutated, never replaced; getData exposes this same list, so a caller can clear it
     * before a new load.
     */
    private final List<MaterialModel> data = new ArrayList<>();

    public List<MaterialModel> getData() {
        return data;
    }

    /**
     * Appends the given rows; a null list adds none.
     */
    public void setData(List<MaterialModel> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_livedetail_live_item_layout, null);
        return new PreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        // Declared final so the click listener below keeps the model bound at this position. When
        // the holder is rebound for another position, a new listener replaces the old one.
        final MaterialModel model = data.get(position);
        ImageBinder.bind(holder.picView, model.getThumbnail(), R.drawable.default_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayEvent event = new VideoPlayEvent();
                event.imgUrl = model.getThumbnail();
                event.videoPath = model.getVideoPath();
                // Posted to the default bus; if no subscriber is registered for VideoPlayEvent,
                // the tap plays nothing.
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PreviewHolder extends RecyclerView.ViewHolder {
        ImageView picView;

        PreviewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.picView);
        }
    }
}
