/*
 * Drives endless paging for a RecyclerView. A scroll listener notices when scrolling stops with
 * the last item visible and asks the Listener for the next page. A footer view added through
 * HFRecyclerControl shows loading, end or failed states. pageNo, hasMore and isRequestNexting are
 * shared between the scroll path, the footer's retry click and the callers' results, and the
 * caller must report each page through parsePageData, error or requestNextPageFinished before
 * another request can start. Both setupWithRecyclerView and linkHFRecycler have to run before
 * scrolling triggers a request, since the trigger uses nextPageView.
 */
package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.ui.DefaultLoadingMore;
import com.evterio.base.utils.DPUtils;

public class NextPageControl {
    private RecyclerView recyclerView;
    private DefaultLoadingMore nextPageView;
    private boolean isRequestNexting;
    private HFRecyclerControl hfRecyclerControl;
    private int pageNo;
    /**
     * Starts false, so scrolling requests nothing until parsePageData reports a non-empty page or
     * setHasMore(true) is called.
     */
    private boolean hasMore;
    private Listener listener;
    /**
     * Hides the footer; posted 500 ms after a non-empty first page is reported.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            nextPageView.hide();
        }
    };
    public void setupWithRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int
                    newState) {
                // Only an idle state with more pages and no request in flight checks the position.
                if (hasMore && !isRequestNexting && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    parseNextPage(isSlidingToLast);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the last scroll moved toward the end of the list.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }
    private void parseNextPage(boolean isSlidingToLast) {
        int lastVisibleItem = 0;
        int totalItemCount = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            totalItemCount = linearLayoutManager.getItemCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Takes the largest last-visible position over all spans, so spans ending at 7 and 9
            // give 9.
            int[] posi = linearLayoutManager.findLastVisibleItemPositions(null);
            for (int i = 0; i < posi.length; i++) {
                if (posi[i] > lastVisibleItem) {
                    lastVisibleItem = posi[i];
                }
            }
            totalItemCount = linearLayoutManager.getItemCount();
        }
        // Triggers only when the very last adapter position is visible: with 10 items, a last
        // visible position of 9 requests the next page.
        if ((lastVisibleItem) == totalItemCount - 1
                ) {
            if (listener != null) {
                isRequestNexting = true;
                nextPageView.setShowEnd(true);
                // pageNo is incremented before the call, so after page 1 the listener gets 2.
                // isRequestNexting blocks further triggers until parsePageData, error or
                // requestNextPageFinished clears it.
                listener.requestNextPageData(++pageNo);
            }
        }
    }
    public void parsePageData(int pageSize, int pageNo) {
        // Takes the caller's page number, so a later scroll request asks for pageNo + 1.
        this.pageNo = pageNo;
        hasMore = pageSize > 0;
        // Example: an empty page 3 shows the end layout, an empty page 1 hides the footer, and a
        // non-empty page 1 shows the loading layout then hides it after 500 ms.
        if (!hasMore) {
            if (pageNo != 1) {
                isRequestNexting = false;
                nextPageView.setChangeEndLoadingLayout();
            } else {
                nextPageView.hide();
            }
        } else {
            isRequestNexting = false;
            nextPageView.setChangeLoadingLayout();
            if (pageNo == 1) {
                recyclerView.postDelayed(runnable, 500);
            }
        }
    }
    public void requestNextPageFinished() {
        isRequestNexting = false;
    }
    public void linkHFRecycler(HFRecyclerControl hfRecyclerControl) {
        this.hfRecyclerControl = hfRecyclerControl;
        nextPageView = new DefaultLoadingMore(hfRecyclerControl.getRecyclerView().getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(65));
        nextPageView.setLayoutParams(params);
        hfRecyclerControl.addFooterView(nextPageView);
        // "Load failed, tap to retry" asks for the failed page again.
        nextPageView.setOnRetryClickLisetner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a request is already in flight.
                if (listener != null && !isRequestNexting) {
                    isRequestNexting = true;
                    nextPageView.setChangeLoadingLayout();
                    listener.requestNextPageData(++pageNo);
                }
            }
        });
    }
    public int getPageNo() {
        return pageNo;
    }
    public void error() {
        // The failed page was not loaded: step back so that a retry or the next scroll asks for
        // it again.
        isRequestNexting = false;
        pageNo--;
        nextPageView.setChangeLoadingRefreshFailLayout();
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    public interface Listener {
        void requestNextPageData(int pageNo);
    }
}
