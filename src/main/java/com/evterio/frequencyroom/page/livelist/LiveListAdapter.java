/*
 * RecyclerView adapter for the live list: each LiveShowModel row's type chooses which item view is
 * created and which of the row's fields is bound to it. Rows come in through setModels or through
 * direct edits of getModels, and the fragment calls notifyDataSetChanged itself after changing
 * them.
 */
package com.evterio.frequencyroom.page.livelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveBigPicView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveHoriPicsView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveTitleView;
import com.evterio.frequencyroom.page.livelist.items.ItemTeleLivemiddleView;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {
    private List<LiveShowModel> models;
    public int TYPE = 1;

    public LiveListAdapter() {

    }

    public LiveListAdapter(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Creates an empty list on first use, so callers can clear or add rows before any setModels
     * call; once this has run, setModels appends instead of replacing.
     */
    public List<LiveShowModel> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * Adopts the given list by reference when none is held, and otherwise appends to it. A first
     * call with 3 rows followed by a second with 2 leaves 5 rows.
     */
    public void setModels(List<LiveShowModel> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Audio and video live both use the horizontal pictures view. Any unknown type, including
        // the -1 from getItemViewType, gets a plain empty View.
        switch (viewType) {
            case LiveShowModel.TYPE_AUDIO_LIVE:
                view = new ItemLiveHoriPicsView(parent.getContext());
                break;
            case LiveShowModel.TYPE_VIDEO_LIVE:
                view = new ItemLiveHoriPicsView(parent.getContext());
                break;
            case LiveShowModel.TYPE_VIDEO:
                view = new ItemLiveBigPicView(parent.getContext());
                break;
            case LiveShowModel.TYPE_VIDEO_TITLE:
                view = new ItemLiveTitleView(parent.getContext());
                break;
            case LiveShowModel.TYPE_TELE_LIVE:
                view = new ItemTeleLivemiddleView(parent.getContext());
                break;
            default:
                view = new View(parent.getContext());
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveShowModel model = models.get(position);
        // Each cast holds because onCreateViewHolder built the view for the same view type. The
        // title row binds no row data, and unknown types bind nothing.
        switch (holder.getItemViewType()) {
            case LiveShowModel.TYPE_AUDIO_LIVE:
                ItemLiveHoriPicsView liveHoriPicsViewA = (ItemLiveHoriPicsView) holder.itemView;
                liveHoriPicsViewA.setModuleData(model.getModuleModels());
                break;
            case LiveShowModel.TYPE_VIDEO_LIVE:
                ItemLiveHoriPicsView liveHoriPicsViewV = (ItemLiveHoriPicsView) holder.itemView;
                liveHoriPicsViewV.setLiveData(model.getLiveInfoModels());
                break;
            case LiveShowModel.TYPE_VIDEO:
                ItemLiveBigPicView liveBigPicView = (ItemLiveBigPicView) holder.itemView;
                liveBigPicView.setLiveData(model.getLiveInfoModel());
                break;
            case LiveShowModel.TYPE_VIDEO_TITLE:
                ItemLiveTitleView liveTitleView = (ItemLiveTitleView) holder.itemView;
                liveTitleView.setLiveTitleData();
                break;
            case LiveShowModel.TYPE_TELE_LIVE:
                ItemTeleLivemiddleView teleLivemiddleView = (ItemTeleLivemiddleView) holder.itemView;
                teleLivemiddleView.setLiveData(model.getLiveTele());
                break;
            default:

                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Returns the row's own type, or -1 when no list exists yet. With no list getItemCount is
        // 0, so that case is not reached during binding.
        int type = -1;
        if (models != null) {
            LiveShowModel model = models.get(position);
            type = model.getType();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
