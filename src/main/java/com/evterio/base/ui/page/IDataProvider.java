package com.evterio.base.ui.page;

/**
 * Fetches a feed's pages for PageData and reports them to its DataReceiver.
 */
public interface IDataProvider {

    void setDataReceiver(DataReceiver dataReceiver);

    void request(DataObserver.OpParam opParam);

    boolean hasMore();
}
