package com.evterio.base.model;

/**
 * Paging part of a feed reply: whether more follows, and the query ("a=1&amp;b=2") that asks for it.
 */
public class FeedHead {

    private boolean hasMore;
    private String nextParams;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextParams() {
        return nextParams;
    }

    public void setNextParams(String nextParams) {
        this.nextParams = nextParams;
    }
}
