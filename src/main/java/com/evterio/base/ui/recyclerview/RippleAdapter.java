/*
 * Base adapter that shows Model items as cards. Each item's view type comes from the card factory
 * and the item's template, and each holder wraps a presenter built by that factory and given the
 * page data through the setPageData hook. Presenters are bound, unbound, shown and hidden as the
 * RecyclerView recycles, attaches and detaches views. Every bound holder is remembered so that
 * recycleAllViews can unbind them all at once.
 */
package com.evterio.base.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.model.Model;
import com.evterio.base.ui.presenter.CardFactory;
import com.evterio.base.ui.presenter.CardPresenter;
import com.evterio.base.utils.DP;

import java.util.HashSet;
import java.util.Set;

public abstract class RippleAdapter extends RecyclerView.Adapter<RippleViewHolder> {

    public abstract void setPageData(CardPresenter cardPresenter);

    public abstract Model getItem(int position);

    /**
     * Holds the holders bound since the last recycleAllViews. Being a set, a holder that is bound
     * again is stored only once.
     */
    private final Set<RippleViewHolder> viewHolders = new HashSet<>();

    @Override
    public RippleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RippleViewHolder(onCreateViewPresenter(parent, viewType));
    }

    @Override
    public void onBindViewHolder(RippleViewHolder holder, int position) {
        viewHolders.add(holder);
        Model model = getItem(position);
        if (holder.presenter != null) {
            holder.presenter.bind(model);
        } else {
            // A holder built from a bare View has no presenter, so it is logged and left unbound.
            DP.e("onBindViewHolder error, presenter is null, position=" + position);
        }
    }

    @Override
    public void onViewRecycled(RippleViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder.presenter != null) {
            holder.presenter.unbind();
        } else {
            // A missing holder or presenter is logged only when debug mode is on.
            if (RippleApi.getInstance().isDebug()) {
                DP.e("onViewRecycled error, " + (holder == null ? "holder" : "holder.presenter is null"));
            }
        }
    }

    /**
     * Unbinds the presenter of every remembered holder, then forgets them, so a later call unbinds
     * only holders bound since then.
     */
    public void recycleAllViews() {
        for (RippleViewHolder holder : viewHolders) {
            onViewRecycled(holder);
        }
        viewHolders.clear();

    }

    @Override
    public void onViewAttachedToWindow(RippleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder.presenter != null) {
            holder.presenter.onShow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RippleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder.presenter != null) {
            holder.presenter.onHide();
        }
    }

    /**
     * Shows nothing until a subclass supplies items.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * final, so view types always follow the item's template. A null item maps to
     * UNKNOWN_VIEW_TYPE.
     */
    @Override
    public final int getItemViewType(int position) {
        Model model = getItem(position);
        return model != null ? RippleApi.getInstance().getCardFactory().getViewType(model.getTemplate()) : CardFactory.UNKNOWN_VIEW_TYPE;
    }

    /**
     * The presenter gets its page data before the holder is created, so it has that data when it
     * is first bound.
     */
    protected CardPresenter onCreateViewPresenter(final ViewGroup parent, int viewType) {
        CardPresenter cardPresenter = RippleApi.getInstance().getCardFactory().build(parent, viewType);
        setPageData(cardPresenter);
        return cardPresenter;
    }








}
