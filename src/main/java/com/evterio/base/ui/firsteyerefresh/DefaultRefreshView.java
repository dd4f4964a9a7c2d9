/*
 * Pull-to-refresh header that shows a looping loading view while the user drags, and a scaled-in
 * result message when a refresh ends. onPullingDown makes the loading view visible.
 * setRefreshStopAndShowResult, called while refreshing, either finishes at once or swaps the
 * loading view for the message. The message grows from 0.6 to full scale with an overshoot, and
 * the refresh is finished when that animation ends or is cancelled. onFinish then resets the
 * message and the loading view after 200 ms. Only the two-argument constructor stores the refresh
 * layout that setRefreshStopAndShowResult depends on.
 */
package com.evterio.base.ui.firsteyerefresh;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshKernel;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.constant.RefreshState;
import com.evterio.base.ui.smartrefreshlayout.constant.SpinnerStyle;
import com.evterio.base.utils.DPUtils;

public class DefaultRefreshView extends FrameLayout implements RefreshHeader {

    private TextView resultTextview;
    /**
     * Set from the inflated layout in initView and replaceable through addLoadingView; every
     * visibility change goes through setVisibilityCustom.
     */
    private ILoading loadingView;
    private RelativeLayout resultMessageLinearLayout;
    /**
     * Assigned only by the constructor that takes it, so headers built from XML attributes must
     * not call setRefreshStopAndShowResult.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * When true, a finished refresh skips the result message and closes at once.
     */
    private boolean noResultMessage;

    public DefaultRefreshView(@NonNull Context context, SmartRefreshLayout refreshLayout) {
        super(context);
        this.refreshLayout = refreshLayout;
        initView(context);
    }

    public DefaultRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view =  LayoutInflater.from(context).inflate(R.layout.febase_refresh_header_water_fall, this, true);
        FirsteyeHeadLoading loadingView  = view.findViewById(R.id.ycLoadingView);
        resultTextview = view.findViewById(R.id.result_textview);
        resultMessageLinearLayout = view.findViewById(R.id.resultMessageLinearLayout);
        // Starts hidden at 0.6 scale, the same start value the grow animation uses.
        resultMessageLinearLayout.setScaleX(0.6f);
        resultMessageLinearLayout.setScaleY(0.6f);
        resultMessageLinearLayout.setVisibility(GONE);
        addLoadingView(loadingView);
    }

    public void addLoadingView(ILoading loadingView) {
        this.loadingView = loadingView;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Waits 200 ms, then hides everything and restores the 0.6 scale so the next message grows
        // from the same start; the 100 returned below is given to the layout separately from this
        // timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibilityCustom(ILoading.Visible.Gone);
                resultMessageLinearLayout.setVisibility(GONE);
                resultMessageLinearLayout.setScaleX(0.6f);
                resultMessageLinearLayout.setScaleY(0.6f);
            }
        }, 200);

        return 100;
    }

    public void setNoResultMessage(boolean noResultMessage) {
        this.noResultMessage = noResultMessage;
    }

    public void setRefreshStopAndShowResult(final String message) {
        // Does nothing when no refresh is in progress, so a result that arrives after the refresh
        // has ended is dropped.
        if (refreshLayout.isRefreshing()) {
            if (noResultMessage) {
                refreshLayout.finishRefresh();
            }
            else {
                resultTextview.setText(message);
                loadingView.setVisibilityCustom(ILoading.Visible.Gone);
                resultMessageLinearLayout.setVisibility(VISIBLE);
                // Both axes animate from 0.6 to 1 together over 320 ms, and the overshoot
                // interpolator takes the scale briefly past 1 before it settles.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(resultMessageLinearLayout, "scaleX", 0.6f, 1f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(resultMessageLinearLayout, "scaleY", 0.6f, 1f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(320);
                // Finishing from these callbacks lets the message reach full size before onFinish
                // schedules its reset.
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animSet.setInterpolator(new OvershootInterpolator());
                animSet.playTogether(anim1, anim2);
                animSet.start();
            }
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {
        // Called on each pull step; FirsteyeHeadLoading starts its frame animation when it becomes
        // visible.
        loadingView.setVisibilityCustom(ILoading.Visible.Visible);
    }

    public ILoading getLoadingView() {
        return loadingView;
    }

    public void setTopMargin(int topMargin) {
        SmartRefreshLayout.LayoutParams lp = (SmartRefreshLayout.LayoutParams) this.getLayoutParams();
        // Converts the dp argument to pixels; the cast requires the header's params to be
        // SmartRefreshLayout.LayoutParams.
        lp.topMargin = DPUtils.dp2px(topMargin);
    }
}
