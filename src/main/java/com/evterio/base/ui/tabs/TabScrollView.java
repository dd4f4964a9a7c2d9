/*
 * Shows a horizontally scrolling strip of text tabs bound to a ViewPager, with an indicator drawn
 * under the selected tab. setViewPager listens to the pager and its adapter, and builds one child
 * view per page title. Page-scroll callbacks update currentPosition and currentPositionOffset,
 * scroll the strip and trigger a redraw, and onDraw turns those two values into the indicator's
 * rectangle. Style flags such as newHomeStyle, tabStyle, otherTabPadding and isIndPatch are plain
 * fields read while tabs are built, scrolled or drawn. newHomeStyle and tabTextSize take effect on
 * tabs only when the strip is next rebuilt.
 */
package com.evterio.base.ui.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.utils.DPUtils;

public class TabScrollView extends HorizontalScrollView {
    private ViewPager pager;
    /**
     * Kept as one instance so setViewPager can remove it before adding it again, leaving at most
     * one registration on the pager.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * observedAdapter and observerRegistered let the attach and detach callbacks register and
     * unregister the observer at most once each.
     */
    private PagerAdapter observedAdapter;
    private boolean observerRegistered;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataSetChanged();
        }
    };

    private LinearLayout tabsContainer;

    /**
     * Decoded from a nine-patch resource; indSrc keeps its natural size, and indDst is rebuilt on
     * every draw by buildIndDst.
     */
    private Bitmap indicator;
    private Rect indSrc = new Rect();
    private Rect indDst = new Rect();
    private NinePatch indPatch;

    /**
     * Written by onPageScrolled and read by buildIndDst; the offset is the pager's fraction of the
     * way toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    /**
     * Given in dp here and converted to pixels in the constructor; this is the space kept to the
     * left of a scrolled-to tab.
     */
    private int scrollOffset = 52;

    /**
     * Holds the last target set by scrollToChild, not the actual scroll position, so user or
     * smooth scrolls do not update it.
     */
    private int lastScrollX = 0;
    private int tabCount;

    /**
     * Given in dp and converted to pixels in the constructor; addTextTab applies it with
     * COMPLEX_UNIT_PX.
     */
    private int tabTextSize = 15;

    private int tabPadding = 10;

    private int hpTabPadding = 10;
    private int tabFirstMargin = 8; // 首个tab距离边缘的距离

    private int normalColor = 0x99999999;
    private int highLightColor = 0xFFE50013;

    private Tab.TabClickListener tabClickListener = null;
    private Tab.TabSelectListener tabSelectListener = null;
    private Tab.TabScrollStateChangedListener tabScrollStateChangedListener = null;

    private Paint tabPaint;
    private boolean isHomeTab;

    private boolean isFrist = true;
    private boolean isIndPatch = true;

    private boolean isChartsTab;
    private boolean newHomeStyle;

    /**
     * A nonzero value replaces tabPadding in the scroll and indicator math; zero means the default
     * padding is used.
     */
    private int otherTabPadding;
    /**
     * Null until setTabStyle is called; a null value takes the centered indicator path in
     * buildIndDst.
     */
    private Tab.TabStyle tabStyle;

    public TabScrollView(Context context) {
        this(context, null);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the tab container when the tabs are narrower than the view.
        // Enabling drawing is needed because a ViewGroup skips onDraw by default, and the
        // indicator is painted there.
        setFillViewport(true);
        setWillNotDraw(false);

        normalColor = context.getResources().getColor(R.color.tab_normal_color);
        // These replace the field defaults, so the hard-coded colors above are used only if these
        // calls are skipped.
        highLightColor = MainColorUtils.getMainColor(context);

        tabsContainer = new LinearLayout(context);

        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicator = BitmapFactory.decodeResource(this.getResources(), R.drawable.febase_yellow_line);
        indSrc.set(0, 0, indicator.getWidth(), indicator.getHeight());
        // Passing the bitmap's nine-patch chunk lets the indicator stretch to any indDst width
        // without distorting its ends.
        indPatch = new NinePatch(indicator, indicator.getNinePatchChunk(), null);

        // The dp fields are converted once here; setTabTextSize does its own conversion later.
        scrollOffset = DPUtils.dp2px(scrollOffset);
        tabPadding = DPUtils.dp2px(tabPadding);
        hpTabPadding = DPUtils.dp2px(hpTabPadding);
        tabFirstMargin = DPUtils.dp2px(tabFirstMargin);
        tabTextSize = DPUtils.dp2px(tabTextSize);

        tabPaint = new Paint();

    }

    public void setIndicator(int type) {
        indicator = BitmapFactory.decodeResource(this.getResources(), R.drawable.febase_yellow_line);
        indSrc.set(0, 0, indicator.getWidth(), indicator.getHeight());
        indPatch = new NinePatch(indicator, indicator.getNinePatchChunk(), null);
    }

    public void setTabColors(int normalColor, int highLightColor) {
        this.normalColor = normalColor;
        this.highLightColor = highLightColor;
    }

    /**
     * Only tabs built afterwards use the new size, because addTextTab reads tabTextSize when it
     * creates each tab.
     */
    public void setTabTextSize(int size) {
        tabTextSize = DPUtils.dp2px(size);
    }

    /**
     * The pager is stored before the adapter check, and the check throws if there is no adapter.
     * The old observer is dropped before the new adapter is observed, and the tabs are built at
     * once.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        if (pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager.addOnPageChangeListener(pageListener);

        if (observedAdapter != null && observerRegistered) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observerRegistered = false;
        }
        observedAdapter = pager.getAdapter();
        observedAdapter.registerDataSetObserver(adapterObserver);
        observerRegistered = true;

        onDataSetChanged();
    }

    /**
     * Re-registers the observer that detach removed, and rebuilds to pick up adapter changes made
     * while detached; this does nothing before setViewPager has run.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (observedAdapter != null && !observerRegistered) {
            observedAdapter.registerDataSetObserver(adapterObserver);
            observerRegistered = true;
            onDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observedAdapter != null && observerRegistered) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds every tab from the adapter; each getPageTitle result must be non-null because
     * toString is called on it. Tab positions are unknown until layout, so scrolling and selection
     * wait for a one-shot global layout callback.
     */
    private void onDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, pager.getAdapter().getPageTitle(i).toString());
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {

                // Removed on its first call so the callback runs once per rebuild; the lint
                // suppression covers this method's newer API level.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                currentPosition = pager.getCurrentItem();

                // The default style jumps straight to the tab. newHomeStyle jumps only on its
                // first layout, then smooth-scrolls to center the tab on screen. With a 1080 px
                // screen, a tab at x=700 and 100 px wide scrolls by 700-540+50=210. A tab at x=200
                // scrolls by -(540-200-50)=-290. In both cases the tab's center ends at 540.
                if (!newHomeStyle) {
                    scrollToChild(currentPosition, 0);
                } else {
                    if (isFrist) {
                        scrollToChild(currentPosition, 0);
                        isFrist = false;
                    } else {
                        View v = tabsContainer.getChildAt(pager.getCurrentItem());
                        int[] screenI = new int[2];
                        v.getLocationOnScreen(screenI);//获取当前控件在屏幕上的位置
                        int screenWidth = v.getContext().getResources().getDisplayMetrics().widthPixels;
                        if (screenI[0] > screenWidth / 2) {
                            smoothScrollBy(screenI[0] - screenWidth / 2 + v.getMeasuredWidth() / 2, 0);
                        } else {
                            smoothScrollBy(-(screenWidth / 2 - screenI[0] - v.getMeasuredWidth() / 2), 0);
                        }
                    }
                }

                // Only the current tab needs marking, since every freshly built tab starts in
                // normalColor.
                updateTabSelectState(currentPosition, true);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        View view = View.inflate(getContext(), R.layout.febase_tab_item, null);
        TextView tabText = (TextView) view.findViewById(R.id.tv_tab_name);
        tabText.setText(title);
        tabText.setGravity(Gravity.CENTER);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tabText.setTextColor(normalColor);
        tabText.setFocusable(true);

        if (newHomeStyle) {
            tabText.setPadding(DPUtils.dp2px(10f), DPUtils.dp2px(2.5f), DPUtils.dp2px(10f), DPUtils.dp2px(2.5f));
        }

        // The tag is built from the tab's index at creation time.
        String tag = "TabItem" + position;
        tabText.setTag(R.id.rip2_tab_item_tag, tag);

        // The click listener runs before the page switch, so it fires ahead of the onPageSelected
        // that the switch causes.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onClick(position);
                }
                pager.setCurrentItem(position);
            }
        });

        tabText.setSingleLine();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // The first tab gets tabPadding on both sides and the others only on the right, so each
        // gap between tabs equals tabPadding.
        if (position == 0) {
            params.leftMargin = params.rightMargin = tabPadding;
        } else {
            params.rightMargin = tabPadding;
        }
        params.gravity = Gravity.CENTER;
        tabsContainer.addView(view, position, params);
    }

    /**
     * Skips scrollTo when the target equals the last one this method set.
     */
    public void scrollToChild(int position, int offset) {

        int newScrollX = buildScrollpace(position, offset);

        // Repeating the last target is skipped.
        if (newScrollX != this.lastScrollX) {
            this.lastScrollX = newScrollX;
            this.scrollTo(newScrollX, 0);
        }

    }

    public void scrollToCurrentChild(int position, int offset) {

        // A result of 0 is treated as nothing to do, so this never scrolls back to the start.
        if (buildScrollpace(position, offset) != 0) {
            scrollTo(buildScrollpace(position, offset), 0);
        }

    }


    /**
     * Returns 0 when there are no tabs or no child at the position. Otherwise it takes the tab's
     * left edge plus the offset, minus the padding and the scrollOffset margin. At density 3, with
     * tabPadding 30 px, scrollOffset 156 px and a tab at left 300, the result is 300-30-156=114.
     * The first tab at rest has left 30, so it gives 0.
     */
    public int buildScrollpace(int position, int offset) {
        int newScrollX = 0;
        if (tabCount != 0 && tabsContainer.getChildAt(position) != null) {
            newScrollX = (tabsContainer.getChildAt(position).getLeft() + offset);
            if (otherTabPadding != 0) {
                newScrollX = newScrollX - otherTabPadding;
            } else {
                newScrollX = newScrollX - tabPadding;
            }
            if (position > 0 || offset > 0) {
                newScrollX -= scrollOffset;
            }
        }
        return newScrollX;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no child to measure, so the draw stops here.
        if (tabCount == 0) {
            return;
        }

        // The centered style paints its bar inside buildIndDst. The left style only fills indDst
        // there, and the nine-patch is drawn here unless newHomeStyle is set.
        buildIndDst(canvas);
        if (!newHomeStyle) {
            if (tabStyle == Tab.TabStyle.LEFT) {
                if (isIndPatch) {
                    indPatch.draw(canvas, indDst);
                }
            }
        }
    }

    /**
     * Blends the current and next tab edges by the swipe fraction. With the current tab at
     * 100–200, the next at 200–350 and an offset of 0.25, the blend gives
     * lineLeft=0.25*200+0.75*100=125 and lineRight=0.25*350+0.75*200=237. The tab at
     * currentPosition must exist.
     */
    private void buildIndDst(Canvas canvas) {
        final int height = getHeight();

        View currentTab = tabsContainer.getChildAt(currentPosition);
        int curLeft = currentTab.getLeft();
        int lineLeft = currentTab.getLeft();
        int lineRight = currentTab.getRight();

        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final int nextTabLeft = nextTab.getLeft();
            final int nextTabRight = nextTab.getRight();
            lineLeft = (int) (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
            lineRight = (int) (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
        }
        if (tabStyle == Tab.TabStyle.LEFT) {
            drawLeftStyle(lineRight, lineLeft, curLeft, height);
        } else {
            drawCenterStyle(lineRight, lineLeft, height, canvas, currentTab);
        }
    }

    /**
     * The width excludes padding on both sides. power is 0 at offsets 0 and 1 and peaks at 1 at
     * offset 0.5, so an offset of 0.25 gives 0.5. The bar is stretched by (lineLeft-curLeft)*power
     * mid-swipe, then scaled to 80%.
     */
    private void drawLeftStyle(int lineRight, int lineLeft, int curLeft, int height) {
        int lineWidth = (lineRight - lineLeft - tabPadding * 2);
        if (otherTabPadding != 0) {
            lineWidth = (lineRight - lineLeft - otherTabPadding * 2);
        }
        float power = 1.0f - Math.abs(currentPositionOffset - 0.5f) * 2.0f;
        final float dstWidth = lineWidth + (lineLeft - curLeft) * power;

        final int dstLeft;
        // The home and default branches differ only when otherTabPadding is 0; then the home tab
        // shifts by hpTabPadding instead of tabPadding.
        if (isHomeTab) {
            indDst.set(0, 0, (int) (dstWidth * 0.8), indSrc.height());

            if (otherTabPadding != 0) {
                dstLeft = lineLeft + otherTabPadding;
            } else {
                dstLeft = lineLeft + hpTabPadding;
            }

        } else {
            indDst.set(0, 0, (int) (dstWidth * 0.8), indSrc.height());
            if (otherTabPadding != 0) {
                dstLeft = lineLeft + otherTabPadding;
            } else {
                dstLeft = lineLeft + tabPadding;
            }
        }

        // Sits 4dp above the bottom edge, at the bitmap's natural height.
        final int dstTop = height - indDst.height() - DPUtils.dp2px(4f);

        indDst.offset(dstLeft, dstTop);
    }

    /**
     * The width is the bitmap width plus the blended span times power, so at rest it equals the
     * bitmap width. With a span of 100, a bitmap of 40 and an offset of 0.5, the width is 140,
     * centered at lineLeft-20.
     */
    private void drawCenterStyle(int lineRight, int lineLeft, int height, Canvas canvas, View currentTab) {
        float power = 1.0f - Math.abs(currentPositionOffset - 0.5f) * 2.0f;
        final int dstWidth = (int) ((lineRight - lineLeft) * power) + indSrc.width();

        indDst.set(0, 0, dstWidth, indSrc.height());
        final int dstLeft = lineLeft + ((lineRight - lineLeft) - indDst.width()) / 2;

        final int dstTop = height - indDst.height();

        // 在标题下方绘制圆角指示条
        TextView textView = (TextView) currentTab.findViewById(R.id.tv_tab_name);
        RectF rectF = new RectF();
        rectF.left = dstLeft;
        rectF.right = dstLeft + dstWidth;
        // The text's bottom is in its parent tab's coordinates; the bar is 4dp tall, starting 7dp
        // below it.
        rectF.top = textView.getBottom() + DPUtils.dp2px(7f);
        rectF.bottom = textView.getBottom() + DPUtils.dp2px(11f);
        // Both gradient stops share highLightColor, so the bar fills in a single solid color.
        Shader shader = new LinearGradient(rectF.left, rectF.bottom - rectF.top, rectF.right, rectF.bottom - rectF.top, new int[]{highLightColor, highLightColor}, new float[]{0, 0.9f}, Shader.TileMode.CLAMP);
        tabPaint.setShader(shader);
        if (isIndPatch) {
            canvas.drawRoundRect(rectF, DPUtils.dp2px(2f), DPUtils.dp2px(2f), tabPaint);
        }
    }

    public void setTabClickListener(Tab.TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setTabSelectListener(Tab.TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public void setTabScrollStateChangedListener(Tab.TabScrollStateChangedListener tabScrollStateChangedListener) {
        this.tabScrollStateChangedListener = tabScrollStateChangedListener;
    }

    /**
     * Positions at or past tabCount are ignored. The tab root must be a RelativeLayout for the
     * cast to hold. Selection switches the color and fake bold, and with newHomeStyle also the
     * background.
     */
    private void updateTabSelectState(int position, boolean select) {
        if (position + 1 <= tabCount) {

            RelativeLayout relativeLayout = (RelativeLayout) tabsContainer.getChildAt(position);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_tab_name);
            if (textView == null) {
                return;
            }

            if (select) {
                textView.setTextColor(highLightColor);
                if (newHomeStyle) {
                    textView.setBackgroundResource(R.drawable.febase_btn_gray);
                }
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);
            } else {
                textView.setTextColor(normalColor);
                if (newHomeStyle) {
                    textView.setBackgroundResource(0);
                }
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(false);
            }
        }
    }

    public void setHPTabScrollViewStyle() {
        this.isHomeTab = true;
    }

    /**
     * Acts only after setHPTabScrollViewStyle, and returns quietly if there is no tab at the
     * index. Showing the dot narrows the horizontal padding to 4dp. Hiding it restores
     * otherTabPadding, which is 0 when unset.
     */
    public void setRedPot(int currentPosition, boolean visible) {
        if (this.isHomeTab) {

            RelativeLayout relativeLayout = (RelativeLayout) tabsContainer.getChildAt(currentPosition);
            if (relativeLayout == null) {
                return;
            }
            ImageView redImg = (ImageView) relativeLayout.findViewById(R.id.tab_red_img);

            redImg.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (redImg.getVisibility() == View.VISIBLE) {
                relativeLayout.setPadding(DPUtils.dp2px(4f), 0, DPUtils.dp2px(4f), 0);
                relativeLayout.requestLayout();
            } else {
                relativeLayout.setPadding(otherTabPadding, 0, otherTabPadding, 0);
                relativeLayout.requestLayout();
            }
        }
    }

    /**
     * Returns a View visibility constant and expects a tab to exist at the index.
     */
    public int getCurrentViewRedVisible(int currentPosition) {
        RelativeLayout relativeLayout = (RelativeLayout) tabsContainer.getChildAt(currentPosition);
        ImageView redImg = (ImageView) relativeLayout.findViewById(R.id.tab_red_img);
        return redImg.getVisibility();
    }

    public void setChartsTabStyle() {
        this.isChartsTab = true;
    }


    public void setTabsContainerLPWithWidthWRAP() {
        if (this.tabsContainer != null) {
            // The cast holds because the constructor gave the container FrameLayout parameters.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.tabsContainer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.tabsContainer.setLayoutParams(lp);
        }
    }

    /**
     * Links the pager's callbacks to the strip's scroll position, the tab styling and the
     * indicator redraw.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;

            if (!newHomeStyle) {
                if (tabsContainer.getChildAt(position) != null) {
                    // Follows the swipe by adding that fraction of the current tab's width; a 200
                    // px tab at offset 0.5 adds 100.
                    scrollToChild(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));
                }
            }

            // Redraws so onDraw can move the indicator to the new blended position.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager is idle, the strip snaps to the settled item, and the listener is
            // told only about the idle state.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (!newHomeStyle) {
                    scrollToChild(pager.getCurrentItem(), 0);
                }
                if (tabScrollStateChangedListener != null) {
                    tabScrollStateChangedListener.onTabScrollStateChanged(state);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabCount; i++) {
                // Compares against the pager's current item rather than the position argument,
                // restyling every tab.
                updateTabSelectState(i, i == pager.getCurrentItem());
            }

            if (newHomeStyle) {
                View v = tabsContainer.getChildAt(pager.getCurrentItem());
                int[] screenI = new int[2];
                v.getLocationOnScreen(screenI);//获取当前控件在屏幕上的位置
                int screenWidth = v.getContext().getResources().getDisplayMetrics().widthPixels;
                if (screenI[0] > screenWidth / 2) {
                    smoothScrollBy(screenI[0] - screenWidth / 2 + v.getMeasuredWidth() / 2, 0);
                } else {
                    smoothScrollBy(-(screenWidth / 2 - screenI[0] - v.getMeasuredWidth() / 2), 0);
                }
            }

            if (tabSelectListener != null) {
                tabSelectListener.onTabSelect(position);
            }
        }
    }

    public void setNewHomeStyle(boolean newHomeStyle) {
        this.newHomeStyle = newHomeStyle;
    }

    /**
     * Stored as given in pixels, with no dp conversion.
     */
    public void setOtherTabPadding(int TabPadding) {
        otherTabPadding = TabPadding;
    }

    public void setTabStyle(Tab.TabStyle style) {
        this.tabStyle = style;
    }

    /**
     * Gates the indicator drawing for both the left and centered styles.
     */
    public void setIsIndPatch(boolean isIndPatch) {
        this.isIndPatch = isIndPatch;
    }
}
