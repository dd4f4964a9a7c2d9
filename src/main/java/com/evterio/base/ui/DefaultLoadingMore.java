/*
 * List footer with three layouts: a loading spinner, an end-of-list notice and a tappable retry
 * layout. The IFooterView calls switch between them, and the failure switch is applied through a
 * shared Runnable 500 ms later. The isShowEnd flag, true by default, decides whether those
 * switches show the end notice and the retry layout.
 */
package com.evterio.base.ui;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evterio.base.R;
import com.evterio.base.ui.firsteyerefresh.LoadingView;

public class DefaultLoadingMore extends LinearLayout implements IFooterView {

    private FrameLayout loadingImg;
    private LoadingView loadingView;
    private LinearLayout loadingEndLayout;
    /**
     * When false, the end notice and the delayed retry layout stay hidden, while the other layouts
     * are still cleared.
     */
    private boolean isShowEnd = true;
    private Handler handler = new Handler();
    private LinearLayout loadingRefreshLayout;
    /**
     * Posted by setChangeLoadingRefreshFailLayout; it hides the spinner and the end notice first,
     * so the retry layout is the only one that can remain visible.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadingImg.setVisibility(GONE);
            loadingEndLayout.setVisibility(GONE);
            if (isShowEnd) {
                loadingRefreshLayout.setVisibility(VISIBLE);
            }
        }
    };


    public DefaultLoadingMore(Context context) {
        this(context, null);
    }

    public DefaultLoadingMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadingMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this LinearLayout itself, so the child lookups below must run after it.
        inflate(context, R.layout.febase_loading_footer, this);
        loadingImg = findViewById(R.id.loading_image);
        loadingView = findViewById(R.id.ycLoadingView);
        loadingEndLayout = findViewById(R.id.loading_end_footer_layout);
        loadingRefreshLayout = findViewById(R.id.loading_refresh_fail_layout);
    }


    @Override
    public void setOnRetryClickLisetner(OnClickListener onRetryClickLisetner) {
        loadingRefreshLayout.setOnClickListener(onRetryClickLisetner);
    }


    @Override
    public void setChangeEndLoadingLayout() {
        loadingImg.setVisibility(GONE);
        loadingRefreshLayout.setVisibility(GONE);
        if (isShowEnd) {
            loadingEndLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setHiddlenLoadingEndLayout() {
        loadingEndLayout.setVisibility(GONE);
    }

    /**
     * Unlike setChangeEndLoadingLayout, this shows the end notice regardless of isShowEnd and
     * leaves the spinner as it is.
     */
    public void setShownLoadingEndLayout() {
        loadingRefreshLayout.setVisibility(GONE);
        loadingEndLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setChangeLoadingLayout() {
        loadingImg.setVisibility(VISIBLE);
        loadingEndLayout.setVisibility(GONE);
        loadingRefreshLayout.setVisibility(GONE);
    }

    @Override
    public void setChangeLoadingRefreshFailLayout() {
        // Removing the pending run first collapses repeated failure calls: three calls 100 ms
        // apart produce one switch, 500 ms after the last call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public boolean isShowEnd() {
        return isShowEnd;
    }

    public void setShowEnd(boolean showEnd) {
        isShowEnd = showEnd;
    }

    /**
     * Clears all three layouts but does not cancel a delayed failure switch that is already
     * posted.
     */
    public void hide() {
        loadingImg.setVisibility(GONE);
        loadingEndLayout.setVisibility(GONE);
        loadingRefreshLayout.setVisibility(GONE);
    }
}
