/*
 * Lays the header out directly above the content's top edge and reveals it by translating every
 * child down by a shared offset, the spinner, without laying out again. A touch move that starts a
 * pull sets the offset from finger distance times dragRate, capped at the maximum drag height, and
 * switches state between PullDownToRefresh and ReleaseToRefresh at the header height. On release
 * the layout either animates to the header height and refreshes, or animates back to 0. A refresh
 * lasts until finishRefresh, which lets the header show its finish for the delay it asks for, then
 * animates back and returns to None. The header is told about every offset and state change.
 */
package com.evterio.base.ui.smartrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshKernel;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.constant.RefreshState;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.ui.smartrefreshlayout.util.DensityUtil;

/**
 * Pull-to-refresh layout: its content is the child declared in the layout, its header the view
 * set with setRefreshHeader, kept just above the content. Pulling the content down (when it cannot
 * scroll up) moves both down; letting go past the header's height starts a refresh (onRefresh),
 * which lasts until finishRefresh; letting go earlier springs back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Duration of each spinner animation: opening, closing and springing back.
     */
    private static final int ANIMATION_MS = 250;

    private RefreshHeader refreshHeader;
    private View headerView;
    private SimpleMultiPurposeListener listener;
    /**
     * Passed to the header in onInitialized; the anonymous body overrides nothing.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };

    /**
     * Header height in pixels. It is also the pull distance that arms a refresh.
     */
    private int headerHeight = DensityUtil.dp2px(100);
    /**
     * Maximum drag is headerHeight times this rate; a 300 px header can be pulled to 750 px.
     */
    private float headerMaxDragRate = 2.5f;
    /**
     * Fraction of finger travel applied to the offset: a 400 px move gives 200 px.
     */
    private float dragRate = 0.5f;
    private boolean enableRefresh = true;
    private boolean disableContentWhenRefresh;

    private RefreshState state = RefreshState.None;
    /**
     * Current translation of all children in pixels; each animation starts from it.
     */
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(RefreshHeader header) {
        // Only one header is kept. The new one goes in at index 0, so it draws beneath the
        // content, and onMeasure forces its height to headerHeight whatever these params say.
        if (headerView != null) {
            removeView(headerView);
        }
        refreshHeader = header;
        headerView = header.getView();
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // The header learns its height and maximum drag in pixels here, and again in
        // setHeaderHeight.
        refreshHeader.onInitialized(kernel, headerHeight, getMaxDragHeight());
    }

    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    /** In dp. */
    public void setHeaderHeight(float heightDp) {
        // A change made after the header is set is passed on to it, and relayout keeps the header
        // sitting just above the content.
        headerHeight = DensityUtil.dp2px(heightDp);
        if (refreshHeader != null) {
            refreshHeader.onInitialized(kernel, headerHeight, getMaxDragHeight());
        }
        requestLayout();
    }

    /** Content moved per pixel of finger movement. */
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    /** This layout never over-scrolls its content, so there is no bounce to turn on or off. */
    public void setEnableOverScrollBounce(boolean enable) {
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /** Opens the header and refreshes as if the user had pulled. */
    public void autoRefresh() {
        // Ignored without a header, or while any pull, refresh or finish is under way.
        if (state != RefreshState.None || refreshHeader == null) {
            return;
        }
        // Opening and refreshing start together, so onRefresh is called at once, not after the
        // header is fully open.
        animateSpinner(headerHeight, true, null);
        startRefresh();
    }

    public void finishRefresh() {
        // Only a running refresh can be finished; a repeated call does nothing.
        if (state != RefreshState.Refreshing) {
            return;
        }
        // onFinish returns how long, in ms, the header wants to show its finished look; negative
        // values count as 0.
        int delay = refreshHeader.onFinish(this, true);
        setState(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // State returns to None only from this animation's end action.
                animateSpinner(0, false, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(delay, 0));
    }

    private int getMaxDragHeight() {
        // Truncated to int: 100 px times 2.5 gives 250 px.
        return (int) (headerHeight * headerMaxDragRate);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        refreshHeader.onStartAnimator(this, headerHeight, getMaxDragHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        // Repeated states, such as PullDownToRefresh on every move, reach the header only once.
        if (old == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, old, newState);
        }
    }

    private void moveSpinner(int offset, boolean pulling) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Translating rather than laying out moves the header and content together without a
            // layout pass.
            getChildAt(i).setTranslationY(offset);
        }
        if (refreshHeader == null) {
            return;
        }
        // percent is offset over header height: 1.0 at the arming point and up to
        // headerMaxDragRate at the cap. A zero height gives 0 instead of dividing by zero.
        float percent = headerHeight == 0 ? 0 : offset * 1f / headerHeight;
        int max = getMaxDragHeight();
        if (pulling) {
            refreshHeader.onPullingDown(percent, offset, headerHeight, max);
            if (listener != null) {
                // The listener gets only the travel beyond the header (max minus headerHeight),
                // while the header gets the full max.
                listener.onHeaderPulling(refreshHeader, percent, offset, headerHeight, max - headerHeight);
            }
        } else {
            refreshHeader.onReleasing(percent, offset, headerHeight, max);
        }
    }

    private void animateSpinner(int target, final boolean pulling, final Runnable end) {
        // Only one spinner animation runs at a time; starting another cancels the current one,
        // whose end action is then skipped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), pulling);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also delivers onAnimationEnd, so this flag stops a cancelled animation from
            // running its end action.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    // ---- touch ----

    private View getContentView() {
        // The content is the first child other than the header.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    /**
     * Checks the view and, recursively, every visible descendant, so a scrollable list nested
     * inside wrappers blocks the pull while it can still scroll up.
     */
    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canStartPull(float y) {
        // A pull starts only when refresh is enabled, a header is set and the state is None, after
        // the finger has moved more than the touch slop downward, and while nothing in the content
        // can scroll up.
        return enableRefresh && refreshHeader != null && state == RefreshState.None
                && y - downY > touchSlop && !canScrollUp(getContentView());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When asked, swallows every touch meant for the content during a refresh. onTouchEvent
        // then gets the events, and no pull starts because the state is not None.
        if (disableContentWhenRefresh && state == RefreshState.Refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getY())) {
                    dragging = true;
                    // Shifting downY by the slop starts the offset near 0 rather than jumping:
                    // with a 16 px slop, a finger 17 px below the down point gives (17 − 16) × 0.5
                    // = 0.
                    downY += touchSlop;
                }
                break;
            default:
                break;
        }
        // Once dragging, the layout intercepts and the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // Claims the gesture only when refresh is enabled, so that later moves of a touch
                // no child took arrive here.
                return enableRefresh;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getY())) {
                    dragging = true;
                    downY += touchSlop;
                }
                if (dragging) {
                    // With a 300 px header, a dragRate of 0.5 and a 750 px max, a finger 700 px
                    // below downY gives 350 px, past 300, so the state becomes ReleaseToRefresh. A
                    // finger above downY clamps to 0.
                    int offset = (int) ((ev.getY() - downY) * dragRate);
                    offset = Math.max(0, Math.min(offset, getMaxDragHeight()));
                    moveSpinner(offset, true);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go in ReleaseToRefresh opens to exactly the header height and refreshes;
                // in any other state the content springs back to 0.
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        animateSpinner(headerHeight, false, null);
                        startRefresh();
                    } else {
                        animateSpinner(0, false, null);
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header always gets the layout width minus padding and exactly headerHeight,
                // and it never counts toward this layout's own size.
                int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
            } else if (child.getVisibility() != GONE) {
                // Other visible children are measured normally, and the largest, with its margins,
                // sets the size.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            if (child == headerView) {
                // The header's bottom meets the content's top, so the header stays off-screen
                // until the children are translated down.
                top -= child.getMeasuredHeight();
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, which the MarginLayoutParams casts in
        // onMeasure and onLayout rely on.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
