/*
 * Wraps a TabScrollView inside an inflated layout and forwards styling, listener and ViewPager
 * setup calls to it. Attributes read at construction give the tab padding, the style (1 maps to
 * CENTER, anything else to LEFT) and a ViewPager id. That id is resolved only when findViewPager
 * is called, either against the hosting Activity or against a given view, so one of them must be
 * called after the pager exists in the hierarchy. The parent RelativeLayout receives the
 * background changes made by the style presets.
 */
package com.evterio.base.ui.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evterio.base.R;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ViewUtils;

public class Tab extends FrameLayout {

    private int viewPagerId;

    private TabScrollView tabScrollView;

    private RelativeLayout parentRelativeLayout;

    public Tab(Context context) {
        this(context, null);
    }

    public Tab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(attrs);
    }

    private void initUI(AttributeSet attrs) {
        // Both fields below are looked up in this inflated view, and every forwarding method in
        // the class depends on them being present in febase_tab_root.
        View view = ViewUtils.inflate(this, R.layout.febase_tab_root);
        addView(view);
        tabScrollView = (TabScrollView) view.findViewById(R.id.rip2_tab_container);
        parentRelativeLayout = (RelativeLayout) view.findViewById(R.id.rip2_tab_parent_relativelayout);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.Tab, 0, 0);

        // A value of 0 means no pager id was given, and findViewPager treats 0 as nothing to bind.
        this.viewPagerId = typedArray.getResourceId(R.styleable.Tab_viewPager, 0);

        int tabPadding = (int) typedArray.getDimensionPixelOffset(R.styleable.Tab_tabPadding, 0);
        tabScrollView.setOtherTabPadding(tabPadding);

        // The default of 1 selects CENTER when the attribute is absent; for example, a value of 0
        // gives LEFT.
        int tabStyle = typedArray.getInt(R.styleable.Tab_tabStyle, 1);
        tabScrollView.setTabStyle((tabStyle == 1) ? TabStyle.CENTER : TabStyle.LEFT);

        // Recycled after all reads; the TypedArray must not be used afterward.
        typedArray.recycle();
    }

    public void setIndicator(int drawableResId) {
        tabScrollView.setIndicator(drawableResId);
    }

    public void setTabColors(int normalColorResId, int highLightColorResId) {
        tabScrollView.setTabColors(normalColorResId, highLightColorResId);
    }

    /**
     * The argument goes to setBackgroundColor, so it is a color value, not a resource id, despite
     * the name.
     */
    public void setParentBackgroundColor(int id) {
        parentRelativeLayout.setBackgroundColor(id);
    }

    public void setTabEndMarkBackground(int id) {
    }

    public void setStyleForSearch() {
        setParentBackgroundColor(Color.WHITE);

        // The cast holds only while the scroll view sits in a RelativeLayout; centering plus
        // WRAP_CONTENT shrinks the strip to its tabs and centers it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabScrollView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        tabScrollView.setLayoutParams(lp);

        tabScrollView.setTabsContainerLPWithWidthWRAP();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 寻找view pager ID
     */
    public void findViewPager() {
        if (this.viewPagerId != 0) {
            Context context = getContext();
            // Binding happens only when this view's context is an Activity; with a wrapped context
            // nothing is bound, and findViewPager(View) covers that case.
            if (context instanceof Activity) {
                Activity activity = (Activity) getContext();
                View view = activity.findViewById(this.viewPagerId);
                // A view with this id that is not a ViewPager is ignored silently.
                if (view != null && view instanceof ViewPager) {
                    tabScrollView.setViewPager((ViewPager) view);
                }
            }
        }
    }
    public void findViewPager(View v) {
        if (this.viewPagerId != 0) {
            // Searches only v and its descendants.
            View view = v.findViewById(this.viewPagerId);
            if (view != null && view instanceof ViewPager) {
                tabScrollView.setViewPager((ViewPager) view);
            }
        }
    }

    /**
     * 设置viewpager
     */
    public void setViewPager(View view) {
        // Null or non-ViewPager arguments are ignored.
        if (null != view && view instanceof ViewPager)
            tabScrollView.setViewPager((ViewPager) view);
    }

    /**
     * 设置tab的监听事件
     */
    public void setTabClickListener(TabClickListener tabClickListener) {
        tabScrollView.setTabClickListener(tabClickListener);
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        tabScrollView.setTabSelectListener(tabSelectListener);
    }

    public void setTabScrollStateChangedListener(TabScrollStateChangedListener tabScrollStateChangedListener) {
        tabScrollView.setTabScrollStateChangedListener(tabScrollStateChangedListener);
    }

    public void setHPTabStyle() {
        parentRelativeLayout.setBackgroundResource(0);
        // Unlike setNewHPTabStyle, this also adds a right padding of 7 dp, converted to pixels.
        tabScrollView.setPadding(0, 0, DPUtils.dp2px(7.0f), 0);
        tabScrollView.setHPTabScrollViewStyle();
    }

    public void setNewHPTabStyle() {
        parentRelativeLayout.setBackgroundResource(0);
        tabScrollView.setHPTabScrollViewStyle();
    }

    public void setChartsTabStyle() {
        tabScrollView.setChartsTabStyle();
    }

    public void setCurrentRedShow(int targetIndex, boolean show) {
        tabScrollView.setRedPot(targetIndex, show);
    }

    public int getCurrentRedVisib(int posi){
        return tabScrollView.getCurrentViewRedVisible(posi);
    }

    public void scrollToChild(int position, int offset) {
        tabScrollView.scrollToCurrentChild(position, offset);
    }

    public void setNewHomeStyle(boolean isNewHomeStyle) {
        tabScrollView.setNewHomeStyle(isNewHomeStyle);
    }

    public void setTabPadding(int tabPadding) {
        tabScrollView.setOtherTabPadding(tabPadding);
    }

    public void setTabTextSize(int textSize) {
        tabScrollView.setTabTextSize(textSize);
    }

    public void setIsIndPatch(boolean isIndPatch) {
        tabScrollView.setIsIndPatch(isIndPatch);
    }

    public enum TabStyle {
        LEFT,
        CENTER
    }

    public interface TabClickListener {
        void onClick(int position);
    }

    public interface TabSelectListener {
        void onTabSelect(int position);
    }

    public interface TabScrollStateChangedListener {
        void onTabScrollStateChanged(int position);
    }
}
