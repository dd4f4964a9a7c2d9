package com.evterio.base.ui.smartrefreshlayout.listener;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;

/**
 * Listener of a SmartRefreshLayout with empty methods; override the ones needed.
 */
public class SimpleMultiPurposeListener {

    /** The header is being pulled; percent is offset / headerHeight. */
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }

    /** The user pulled past the header's height and let go, or autoRefresh ran. */
    public void onRefresh(RefreshLayout refreshLayout) {
    }
}
