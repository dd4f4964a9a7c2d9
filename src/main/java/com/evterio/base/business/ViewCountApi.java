/*
 * Holds a single shared refresh flag, item position and view count in a singleton that a holder
 * class creates on the first getInstance call.
 */
package com.evterio.base.business;

public class ViewCountApi {

    /**
     * The defaults mean no pending refresh, no item (-1) and zero views; nothing here resets the
     * values once they are set.
     */
    private boolean refreshItem = false;
    private int itemPosition = -1;
    private int viewCount = 0;

    private ViewCountApi() {

    }

    public static ViewCountApi getInstance() {
        return ViewCountApiHolder.ourInstance;
    }

    public boolean isRefreshItem() {
        return refreshItem;
    }

    public void setRefreshItem(boolean refreshItem) {
        this.refreshItem = refreshItem;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Class initialization of the holder creates the instance lazily and exactly once, without
     * explicit locking.
     */
    private static class ViewCountApiHolder {
        public final static ViewCountApi ourInstance = new ViewCountApi();
    }
}
