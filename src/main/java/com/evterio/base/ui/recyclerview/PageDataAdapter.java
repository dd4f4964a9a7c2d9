/*
 * Feeds RippleAdapter from a PageData source and turns its loading results into RecyclerView
 * change notifications. It asks the source for more data whenever the last row is attached.
 * setPageData(PageData) must run before recycleAllViews, which unregisters the observer and drops
 * the source.
 */
package com.evterio.base.ui.recyclerview;

import android.os.Handler;

import com.evterio.base.model.Model;
import com.evterio.base.ui.page.DataObserver;
import com.evterio.base.ui.page.PageData;
import com.evterio.base.ui.presenter.CardPresenter;

public class PageDataAdapter extends RippleAdapter {

    private PageData pageData;

    /**
     * An ADD at position 0 is treated as a first page and rebinds everything; any other ADD
     * inserts count rows at position. REFRESH rebinds all rows, REMOVE removes the single row at
     * position, and loading errors are ignored.
     */
    private DataObserver dataObserver = new DataObserver() {
        @Override
        public void onLoadingSuccess(OpParam opParam) {
            switch (opParam.op) {
                case ADD:
                    if (opParam.position == 0) {
                        PageDataAdapter.this.notifyDataSetChanged();
                    } else {
                        PageDataAdapter.this.notifyItemRangeInserted(opParam.position, opParam.count);
                    }
                    break;
                case REFRESH:
                    PageDataAdapter.this.notifyDataSetChanged();
                    break;
                case REMOVE:
                    PageDataAdapter.this.notifyItemRemoved(opParam.position);
                    break;
            }
        }

        @Override
        protected void onLoadingError(OpParam opParam) {

        }

    };

    private final Handler handler = new Handler();

    @Override
    public void onViewAttachedToWindow(RippleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each time the last row is attached, another load is requested. For example, position 9
        // with a count of 10 triggers it.
        tryToLoadMore(holder.getAdapterPosition(), getItemCount());
    }

    /**
     * After this call the adapter reports 0 items and no longer reacts to the source's loads.
     */
    @Override
    public void recycleAllViews() {
        super.recycleAllViews();
        pageData.removeObserver(dataObserver);
        pageData = null;
    }

    @Override
    public int getItemCount() {
        return pageData != null ? pageData.getCount() : 0;
    }

    @Override
    public Model getItem(int position) {
        return pageData != null ? pageData.getItem(position) : null;
    }

    @Override
    public void setPageData(CardPresenter cardPresenter) {
        cardPresenter.setPageData(pageData);
    }

    /**
     * Expects a non-null source, because the observer is added to it right away.
     */
    public void setPageData(PageData pageData) {
        this.pageData = pageData;
        this.pageData.addObserver(dataObserver);
    }


    private void tryToLoadMore(int position, int count) {
        if (position + 1 >= count) {
            // 需要异步执行，不然会报错：
            // java.lang.IllegalStateException: Cannot call this method in a scroll callback. Scroll callbacks
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the posted task because recycleAllViews may clear the source
                    // before the task runs.
                    if (pageData != null) {
                        pageData.loadMore(false, "adapterAutoLoad");
                    }
                }
            });
        }
    }



}
