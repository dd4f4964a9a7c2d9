/*
 * Holds the item list of a paged feed and drives loading through an IDataProvider. refresh and
 * loadMore check for a load already in progress, tell observers a load has started and ask the
 * provider for data. The provider's receiver then replaces (REFRESH) or appends (ADD) items,
 * renumbers their positions and reports success or error to observers. The loading flag is the
 * shared state behind this: it is set when a load starts and cleared on success or error.
 */
package com.evterio.base.ui.page;

import com.evterio.base.model.FeedHead;
import com.evterio.base.model.Model;
import com.evterio.base.utils.CollectionUtils;
import com.evterio.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageData {

    /**
     * Time of the last accepted refresh, used to throttle non-manual refreshes.
     */
    private long preLoadTime = 0;

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so an observer may add or remove observers
     * inside a callback without a ConcurrentModificationException.
     */
    protected List<DataObserver> dataObservers = new CopyOnWriteArrayList<>();
    protected boolean loading = false;

    protected List<Model> items = new ArrayList<>();
    protected IDataProvider dataProvider;

    public PageData() {
        // The default provider gets its receiver straight away, so a PageData is ready to load
        // once it is built.
        dataProvider = new DataProvider();
        initDataProvider();
    }

    public DataProvider getDataProvider() {
        // Returns null when a custom IDataProvider that is not a DataProvider has been set.
        return dataProvider instanceof DataProvider ? (DataProvider) dataProvider : null;
    }

    public void setDataProvider(IDataProvider dp) {
        this.dataProvider = dp;
        // Only the new provider gets a receiver; the old one keeps its own, so its late responses
        // can still reach this PageData.
        initDataProvider();
    }

    private void initDataProvider() {
        dataProvider.setDataReceiver(new DataReceiver() {
            @Override
            public void onSuccess(DataObserver.Operate operate, FeedHead feedHead, List<Model> models) {
                // Only REFRESH and ADD results change the items; any other operation is ignored
                // here.
                switch (operate) {
                    case REFRESH:
                        onRefreshSuccess(feedHead, models);
                        break;
                    case ADD:
                        onAddSuccess(feedHead, models);
                }
            }

            @Override
            public void onFailed(DataObserver.Operate operate, Exception error) {
                onRequestFailed(operate, error);
            }
        });
    }

    protected void onRefreshSuccess(FeedHead feedHead, List<Model> models) {
        // The list is replaced rather than merged, so every position is renumbered from 0.
        items.clear();
        items.addAll(models);
        setNativeModelSuccess(models);
        resetPositionAfter(0);
        resetFeedsVideoPos(items);
        notifyLoadingSuccess(DataObserver.OpParam.buildRefreshParam(feedHead, models.size()));

    }

    protected void onAddSuccess(FeedHead feedHead, List<Model> models) {
        // The old size is the start index of the new items, e.g. 10 existing plus 5 new gives
        // positions 10 to 14 and an ADD param of position 10, count 5.
        int position = items.size();
        items.addAll(models);
        resetPositionAfter(position);
        resetFeedsVideoPos(items);
        notifyLoadingSuccess(DataObserver.OpParam.buildAddParam(feedHead, position, models.size()));

    }

    protected void onRequestFailed(DataObserver.Operate operate, Exception error) {
        notifyLoadingError(DataObserver.OpParam.buildErrorParam(operate, error));
    }

    protected void setNativeModelSuccess(List<Model> models) {

    }

    public void removeCurrentItem(int position) {
        if (CollectionUtils.isEmpty(items)) {
            return ;
        }
        // position must be a valid index, or List.remove throws IndexOutOfBoundsException; the
        // whole list is renumbered afterwards.
        items.remove(position);
        resetPositionAfter(0);
        resetFeedsVideoPos(items);
        notifyLoadingSuccess(DataObserver.OpParam.buildRemoveParam(position));
    }

    public final void addObserver(DataObserver observer) {
        // Null and duplicate observers are ignored, so each observer is called once per event.
        if (observer == null || dataObservers.contains(observer)) {
            return ;
        }
        dataObservers.add(observer);
    }

    public final void removeObserver(DataObserver observer) {
        if (!dataObservers.contains(observer)) {
            return ;
        }
        dataObservers.remove(observer);
    }

    private final void notifyLoadingStart(DataObserver.OpParam operate) {
        loading = true;
        for (DataObserver observer : dataObservers) {
            observer.onLoadingStart(operate);
        }
    }

    private final void notifyLoadingSuccess(DataObserver.OpParam operate) {
        loading = false;
        for (DataObserver observer : dataObservers) {
            observer.onLoadingSuccess(operate);
        }
    }

    private final void notifyLoadingError(DataObserver.OpParam operate) {
        loading = false;
        for (DataObserver observer : dataObservers) {
            observer.onLoadingError(operate);
        }
    }

    private final void notifyLoadMore(boolean manual, String reason) {
        for (DataObserver observer : dataObservers) {
            observer.onLoadMore(manual, reason);
        }
    }

    private final void notifyRefresh(boolean manual, String reason) {
        for (DataObserver observer : dataObservers) {
            observer.onRefresh(manual, reason);
        }
    }

    public final void loadMore(boolean manual, String reason) {
        // A load already in progress always blocks; a manual load skips only the hasMore check.
        if (isLoading() || (!manual && !hasMore())) {
            return ;
        }
        // loading is set before the request is sent, so a second call made in the meantime is
        // rejected.
        loading = true;
        loadData(DataObserver.OpParam.buildOpParam(DataObserver.Operate.ADD, manual, reason));
        notifyLoadMore(manual, reason);
    }

    public final void refresh(boolean manual, String reason) {
        // A manual refresh skips both the loading check and the time throttle; an automatic one
        // needs no load in progress and TimeUtils.isTimesAvaiable to pass against preLoadTime.
        if (!manual) {
            if (isLoading()) {
                return ;
            } else {
                long curTime = System.currentTimeMillis();
                if (!TimeUtils.isTimesAvaiable(curTime, preLoadTime)) {
                    return ;
                }
            }
        }
        // Updated for manual refreshes too, so an automatic refresh right after a manual one can
        // still be throttled.
        preLoadTime = System.currentTimeMillis();
        loadData(DataObserver.OpParam.buildOpParam(DataObserver.Operate.REFRESH, manual, reason));
        notifyRefresh(manual, reason);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    private void loadData(DataObserver.OpParam operate) {
        if (dataProvider != null) {
            // onLoadingStart fires before the request is sent, so observers see the start before
            // any result.
            notifyLoadingStart(operate);
            dataProvider.request(operate);
        }
    }

    public boolean hasMore() {
        return dataProvider != null && dataProvider.hasMore();
    }

    public int getCount() {
        return items.size();
    }

    public Model getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    protected void resetFeedsVideoPos(List<Model> items) {

    }

    //从position开始，将之后的model的position属性都重新设置一遍
    protected void resetPositionAfter(int position) {
        // Each model's position is set to its list index from the given start onward, e.g. a start
        // of 10 on 15 items renumbers indexes 10 to 14.
        for (int i = position; i < items.size(); i++) {
            Model m = items.get(i);
            m.setPosition(i);
        }
    }

    public List<Model> getItems() {
        return items;
    }
}
