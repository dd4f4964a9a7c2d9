/*
 * Lists collected items in a RecyclerView, one CollectionItemView per CollectionModel. The model
 * is stored as the view's tag so one shared click listener can read it. A click on a CLOUDTYPE
 * item opens a news detail page whose URL is a base H5 address plus encoded query values. Any
 * other type opens live detail by id. setData appends, so a caller clears the list through
 * getData() before loading a fresh first page.
 */
package com.evterio.usercenter.collection;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.CommonApi;
import com.evterio.base.router.Router;
import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter {

    private ArrayList<CollectionModel> data;

    /**
     * Creates the list on first use so callers can clear it or add to it without a null check.
     */
    public ArrayList<CollectionModel> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * The first call adopts the given list object itself, and later calls append its items. For
     * example, two pages of 10 give 20 rows. The caller must notify the adapter afterwards.
     */
    public void setData(ArrayList<CollectionModel> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectionItemView view = new CollectionItemView(parent.getContext());
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (view instanceof CollectionItemView) {
            CollectionItemView itemView = (CollectionItemView) view;
            // Listener and tag are reset on every bind, so a recycled view always points to the
            // model at its current position.
            itemView.setData(data.get(position));
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(data.get(position));
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CollectionModel collectionModel = (CollectionModel) v.getTag();
            if (collectionModel != null) {
                String type = collectionModel.getType();
                if("CLOUDTYPE".equals(type)) {
                    collectionModel.getIsNew();
                    String loadUrl;
                    // Source "1" selects the getH5MNUrl base and anything else selects getH5Url.
                    // The rest of the query is identical. The followed id is appended unencoded
                    // right after the base, while the later values are encoded.
                    if ("1".equals(collectionModel.getSource())) {
                        loadUrl = CommonApi.getH5MNUrl() + collectionModel.getBeFollowedId()
                                + "&thumbnail=" + encodeParam(collectionModel.getThumbnail()) +
                                "&title=" + encodeParam(collectionModel.getBeFollowedName()) +
                                "&source=" + encodeParam(collectionModel.getAuthor())+"&isNew="+encodeParam(collectionModel.getIsNew());
                    } else {
                        loadUrl = CommonApi.getH5Url() + collectionModel.getBeFollowedId()
                                + "&thumbnail=" + encodeParam(collectionModel.getThumbnail()) +
                                "&title=" + encodeParam(collectionModel.getBeFollowedName()) +
                                "&source=" + encodeParam(collectionModel.getAuthor())+"&isNew="+encodeParam(collectionModel.getIsNew()) ;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", loadUrl);
                    Router.launchNewsDetailActivity(v.getContext(), bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("LIVE_ID", collectionModel.getBeFollowedId());
                    Router.launchLiveDetailActivity(v.getContext(), bundle);
                }
            }
        }
    };

    /**
     * String.valueOf turns null into the text "null" before encoding, so a missing field is sent
     * as that literal word.
     */
    private static String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    @Override
    public int getItemCount() {
        // Reports 0 until data has been set.
        return data == null ? 0 : data.size();
    }

    private class CollectionViewHolder extends RecyclerView.ViewHolder {

        public CollectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
