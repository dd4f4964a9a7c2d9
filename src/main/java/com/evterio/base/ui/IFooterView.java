package com.evterio.base.ui;

import android.view.View;

/**
 * The load-more footer of a list: loading, end-of-list and failed (tap to retry) states.
 */
public interface IFooterView {
    View getView();

    void setChangeLoadingLayout();

    void setChangeEndLoadingLayout();

    void setChangeLoadingRefreshFailLayout();

    void setHiddlenLoadingEndLayout();

    void setOnRetryClickLisetner(View.OnClickListener onRetryClickLisetner);
}
