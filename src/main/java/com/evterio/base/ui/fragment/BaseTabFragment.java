/*
 * Base for a screen with a tab strip and a ViewPager. onCreateView only inflates the root;
 * onPageInit looks up and wires the views, so it depends on onCreateView having run first. The
 * subclass's pager adapter receives pageShowNotify before it is attached, so each child page it
 * creates reports show and hide back here. currentPage tracks the last child shown. Subclasses
 * adjust the screen through getLayoutResId, handleTabLocation and the visibility getters.
 */
package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.R;
import com.evterio.base.ui.tabs.Tab;

public abstract class BaseTabFragment extends BasePageFragment {
    protected BasePageFragment currentPage;
    protected ViewGroup rootView;
    protected Tab tab;
    protected ViewPager pager;
    protected RelativeLayout commonTitle;
    protected ImageView channelControl;
    protected LinearLayout indecatorLayout;
    protected FrameLayout indecatorLayoutMain;

    /**
     * The shown child is stored in currentPage before forwarding, so onChildPageShow overrides can
     * already read it.
     */
    protected PageShowNotify pageShowNotify = new PageShowNotify() {
        public void onPageShow(BasePageFragment page) {
            currentPage = page;
            onChildPageShow(page);
        }
        public void onPageHide(BasePageFragment page) {
            onChildPageHide(page);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    protected void onChildPageShow(BasePageFragment page) {
    }

    protected void onChildPageHide(BasePageFragment page) {
    }

    /**
     * 布局资源
     */
    protected int getLayoutResId() {
        return R.layout.febase_main_fragment;
    }

    /***
     * 获取布局文件上面的view
     *
     * @param rootView
     */
    protected void getLayoutView(View rootView) {
        tab = (Tab) rootView.findViewById(R.id.rip2_tab);
        pager = (ViewPager) rootView.findViewById(R.id.rip2_pager);
        commonTitle = (RelativeLayout) rootView.findViewById(R.id.commonTitle);
        channelControl = (ImageView) rootView.findViewById(R.id.channelControl);
        indecatorLayout = (LinearLayout) rootView.findViewById(R.id.indecatorLayout);
        indecatorLayoutMain = (FrameLayout) rootView.findViewById(R.id.indecatorLayoutMain);
        // The tab text size is fixed first, then handleTabLocation runs with all view fields
        // assigned.
        tab.setTabTextSize(17);
        handleTabLocation();
    }

    protected void changeTabStyle(int normalColor,int selectorColor) {
        tab.setTabColors(normalColor,selectorColor);
    }

    private void initAdapter() {
        BasePagerAdapter pagerAdapter = getPagerAdapter();
        // The notifier is set before setAdapter so every page the pager creates receives it.
        pagerAdapter.setPageShowNotify(pageShowNotify);
        pager.setAdapter(pagerAdapter);
        tab.findViewPager(pager);
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        Log.e("BaseFragment", "BaseHomeFragment onPageInit");
        // Views must be looked up first because the visibility calls below dereference these
        // fields.
        getLayoutView(rootView);
        commonTitle.setVisibility(getTitleVisible());
        channelControl.setVisibility(getChennelControlVisible());
        initAdapter();
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        Log.e("BaseFragment", "BaseHomeFragment onPageShow");
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        Log.e("BaseFragment", "BaseHomeFragment onPageHide");
    }

    public void handleTabLocation() {

    }

    /**
     * Both getters default to GONE; subclasses return VISIBLE to show the title bar or the channel
     * control.
     */
    public int getTitleVisible() {
        return View.GONE;
    }

    public int getChennelControlVisible() {
        return View.GONE;
    }

    protected abstract BasePagerAdapter getPagerAdapter();

}
