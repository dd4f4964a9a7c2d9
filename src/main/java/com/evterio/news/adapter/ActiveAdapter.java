/*
 * Keeps an append-only list of activities and shows each in an ActiveView that fills the list's
 * width; a tap opens WebViewActivity with the row's page address and action name.
 */
package com.evterio.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.model.ActiveModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.widget.ActiveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the activities tab. A tap opens the activity's page.
 */
public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ActiveHolder> {

    private final List<ActiveModel> models = new ArrayList<>();

    /**
     * Does not notify the RecyclerView; the caller must call a notify method afterwards.
     */
    public void clear() {
        models.clear();
    }

    /**
     * Appends the given rows.
     */
    public void setDats(List<ActiveModel> list) {
        // The list must not be null, since addAll throws on null; no notify happens here either.
        models.addAll(list);
    }

    @Override
    public ActiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActiveView view = new ActiveView(parent.getContext());
        // Width MATCH_PARENT so each row spans the list; height follows the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ActiveHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveHolder holder, int position) {
        final ActiveModel model = models.get(position);
        ((ActiveView) holder.itemView).setData(model);
        // Set on every bind because holders are recycled; the new listener replaces the old one,
        // so a reused row opens its current model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(v.getContext(), model.getH5Url(), model.getActionName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ActiveHolder extends RecyclerView.ViewHolder {
        ActiveHolder(View itemView) {
            super(itemView);
        }
    }
}
