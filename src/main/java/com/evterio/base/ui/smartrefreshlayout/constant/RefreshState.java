/*
 * Pull-to-refresh stages that a header's onStateChanged receives as its old and new state.
 */
package com.evterio.base.ui.smartrefreshlayout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
