/*
 * Adds an optional header view before and an optional footer view after the rows of another
 * RecyclerView adapter, and exposes the result as a single inner adapter to set on the
 * RecyclerView. The helper holds the header and footer views, and the inner WrapperAdapter reads
 * them on every call. When a header is present, the wrapper subtracts one from each position
 * before passing it to the base adapter, and adds one to each change the base adapter announces.
 * Creating, binding, ids and lifecycle callbacks go to the base adapter, except for header and
 * footer holders, which come from the creator. In grid and staggered grid layouts, the header and
 * footer take the full row width.
 */
package com.evterio.base.ui.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HeaderFooterHelper<T extends RecyclerView.ViewHolder> {

    /**
     * Wraps the header or footer View in a holder of the adapter's holder type, which the base
     * adapter cannot create for these views.
     */
    public static interface HeaderFooterHolderCreator<T> {
        T generateHolder(View view);
    }

    /**
     * A null view is ignored. Otherwise every base position may shift by one, so the whole wrapper
     * is rebound instead of a single insert being announced.
     */
    public void setHeader(View v) {
        if (v != null) {
            this.headerView = v;
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setFooter(View v) {
        if (v != null) {
            this.footerView = v;
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Notifies even when no footer was set, so every row is rebound anyway.
     */
    public void removeFooter() {
        this.footerView = null;
        wrapperAdapter.notifyDataSetChanged();
    }

    public void removeHeader() {
        this.headerView = null;
        wrapperAdapter.notifyDataSetChanged();
    }

    private View headerView;
    private View footerView;
    private WrapperAdapter wrapperAdapter;

    /**
     * Creating the wrapper registers it as an observer of baseAdapter right away, so base changes
     * are relayed from then on. Hand getWrapperAdapter(), not baseAdapter, to the RecyclerView.
     */
    public HeaderFooterHelper(RecyclerView.Adapter<T> baseAdapter, HeaderFooterHolderCreator<T> creator) {
        wrapperAdapter = new WrapperAdapter(baseAdapter, creator);
    }

    public WrapperAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    public class WrapperAdapter extends RecyclerView.Adapter<T> {

        private static final int VIEW_TYPE_BASIC_OFFSET = 3;
        /**
         * VIEW_TYPE_HEADER, which is 1, is also the offset that the header slot adds to base
         * positions.
         */
        private static final int VIEW_TYPE_HEADER = 1;
        private static final int VIEW_TYPE_FOOTER = 2;
        private final HeaderFooterHolderCreator<T> creator;
        private final RecyclerView.Adapter<T> baseAdapter;

        private WrapperAdapter(RecyclerView.Adapter<T> baseAdapter, HeaderFooterHolderCreator<T> creator) {
            this.creator = creator;
            assert baseAdapter != null;
            this.baseAdapter = baseAdapter;
            // Passes the base adapter's changes on at wrapped positions, below the header.
            baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(wrapped(positionStart), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(wrapped(positionStart), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(wrapped(positionStart), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(wrapped(positionStart), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(wrapped(fromPosition), wrapped(toPosition));
                }
            });
        }

        /**
         * Maps a base position to a wrapper position. For example, base position 0 becomes 1 when
         * a header is set and stays 0 when there is none.
         */
        private int wrapped(int basePosition) {
            return headerView != null ? basePosition + VIEW_TYPE_HEADER : basePosition;
        }

        private boolean isHeader(int position) {
            return headerView != null && position == 0;
        }

        /**
         * The footer is always the last slot. With a header, three base items and a footer, the
         * count is 5 and the footer sits at position 4.
         */
        private boolean isFooter(int position) {
            return footerView != null && position == getItemCount() - 1;
        }

        /**
         * Header and footer holders are never bound, since their views arrive ready from the
         * creator. Other rows are shifted back: with a header, wrapper position 3 binds base
         * position 2.
         */
        @Override
        public void onBindViewHolder(T holder, int position, List<Object> payloads) {
            if (!isHeader(position) && !isFooter(position)) {
                baseAdapter.onBindViewHolder(holder, headerView != null ? position - VIEW_TYPE_HEADER : position, payloads);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Header and footer get their own types so that onCreateViewHolder can route them to
            // the creator. All other types come from the base adapter at the unshifted position.
            return isHeader(position) ? VIEW_TYPE_HEADER : isFooter(position) ? VIEW_TYPE_FOOTER : baseAdapter.getItemViewType(headerView != null ? position - VIEW_TYPE_HEADER : position);
        }

        @Override
        public void setHasStableIds(boolean hasStableIds) {
            baseAdapter.setHasStableIds(hasStableIds);
        }

        @Override
        public long getItemId(int position) {
            // Header and footer report NO_ID. Other rows use the base adapter's id for the shifted
            // position.
            return isHeader(position) || isFooter(position) ? RecyclerView.NO_ID : baseAdapter.getItemId(headerView != null ? position - VIEW_TYPE_HEADER : position);
        }

        @Override
        public void onViewRecycled(T holder) {
            baseAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(T holder) {
            return baseAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(T holder) {
            baseAdapter.onViewAttachedToWindow(holder);
            // The full-span check uses the holder's layout position at attach time.
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }

        /**
         * Only StaggeredGridLayoutManager params are changed. With other layout managers, header
         * and footer keep their params as they are.
         */
        private void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    if (p != null) {
                        p.setFullSpan(true);
                    }
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(T holder) {
            baseAdapter.onViewDetachedFromWindow(holder);
        }

        /**
         * Observers attach to the wrapper itself, so the header and footer changes it announces
         * reach the RecyclerView, and the base adapter's reach it through the wrapper's observer.
         */
        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        /**
         * Installs a span lookup on a GridLayoutManager that is already set when the adapter
         * attaches. Header and footer span all getSpanCount() columns and every other row spans
         * one, which replaces any lookup set before.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            baseAdapter.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = ((GridLayoutManager) manager);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) || isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            baseAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public T onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same header or footer View instance goes to the creator on each call. Nothing is
            // inflated, and parent is not used for these two types.
            return viewType == VIEW_TYPE_HEADER ? creator.generateHolder(headerView) : viewType == VIEW_TYPE_FOOTER ? creator.generateHolder(footerView) : baseAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(T holder, int position) {
            if (!isHeader(position) && !isFooter(position)) {
                baseAdapter.onBindViewHolder(holder, headerView != null ? position - VIEW_TYPE_HEADER : position);
            }
        }

        @Override
        public int getItemCount() {
            // Base count plus one for each view that is present. For example, 3 items with both
            // views gives 5.
            return baseAdapter.getItemCount() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
        }
    }
}
