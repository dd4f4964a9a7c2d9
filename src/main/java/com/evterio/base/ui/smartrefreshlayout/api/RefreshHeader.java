package com.evterio.base.ui.smartrefreshlayout.api;

import android.view.View;

import com.evterio.base.ui.smartrefreshlayout.constant.RefreshState;
import com.evterio.base.ui.smartrefreshlayout.constant.SpinnerStyle;

/**
 * The header a SmartRefreshLayout shows above its content while it is pulled down and refreshing.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger pulls: percent is offset / height. */
    void onPullingDown(float percent, int offset, int height, int maxDragHeight);

    /** While the header springs back after the finger lets go. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** The refresh has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh has ended; returns the milliseconds to wait before the header closes. */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
