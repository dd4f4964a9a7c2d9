/*
 * Wraps a list's adapter in an adapter that adds one footer position after all inner items and
 * forwards every other call to the inner adapter, so inner positions are unchanged. The wrapper
 * observes the inner adapter and re-issues its change notices. setAdapter unregisters any previous
 * wrapper, so an adapter set through this control stays observed only by its current wrapper. On a
 * GridLayoutManager the wrapper installs a span lookup that gives the footer a whole row and
 * restores the previous lookup on detach; in a staggered grid the footer is made full-span when
 * attached.
 */
package com.evterio.base.ui.recyclerextension;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Puts a list's adapter on its RecyclerView wrapped so that a footer view (added with
 * addFooterView) follows the items, at the last adapter position. The wrapper passes the inner
 * adapter's notifications on.
 */
public class HFRecyclerControl {

    /**
     * View type of the footer holder. Holders of this type are never passed to the inner adapter,
     * so the inner adapter must not use this value itself.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

    private RecyclerView recyclerView;
    private WrapperAdapter wrapper;
    private View footerView;

    /** Wraps adapter and sets the wrapper on recyclerView, replacing any adapter set before. */
    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        // Unregisters the old wrapper's observer, so the previous adapter stops driving
        // notifications into a wrapper that is no longer on screen.
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = new WrapperAdapter(adapter);
        recyclerView.setAdapter(wrapper);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addFooterView(View footer) {
        // Only one footer is kept: a new call replaces the old one and null removes it. The full
        // refresh is needed because the item count may change by one.
        footerView = footer;
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;
        private GridLayoutManager.SpanSizeLookup previousLookup;
        private GridLayoutManager.SpanSizeLookup ownLookup;
        /**
         * The footer comes last, so inner positions equal wrapper positions and range notices pass
         * through unchanged.
         */
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A multi-item move has no single matching notice (notifyItemMoved moves one
                // item), so the whole set is refreshed.
                notifyDataSetChanged();
            }
        };

        WrapperAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isFooter(int position) {
            // The footer sits at index inner.getItemCount(); with 10 items and a footer,
            // getItemCount returns 11 and position 10 is the footer.
            return footerView != null && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? RecyclerView.NO_ID : inner.getItemId(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The same footer view serves every footer holder. Detaching it from its previous
                // parent first keeps addView from failing with "child already has a parent" when a
                // new holder is created.
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                // An empty anonymous subclass, because ViewHolder is abstract.
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer is never bound; its content is whatever the caller put in the view.
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Footer holders are filtered by type because the inner adapter never created them.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // In a staggered grid the footer spans every column, so it sits below all of them.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                // The lookup in place before attaching is kept and delegated to, so inner items
                // keep their spans.
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                previousLookup = old;
                ownLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer takes the whole span count, 3 of 3 columns for example, so it
                        // gets a row to itself.
                        return isFooter(position) ? grid.getSpanCount() : old.getSpanSize(position);
                    }
                };
                grid.setSpanSizeLookup(ownLookup);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Restores the old lookup only if ours is still installed, so a lookup set later by
            // other code is left in place.
            if (manager instanceof GridLayoutManager
                    && ((GridLayoutManager) manager).getSpanSizeLookup() == ownLookup) {
                ((GridLayoutManager) manager).setSpanSizeLookup(previousLookup);
            }
            ownLookup = null;
            previousLookup = null;
        }
    }
}
