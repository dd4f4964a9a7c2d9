/*
 * Derives one shown/hidden flag from the lifecycle (resumed, view present), the user-visible hint,
 * the hidden flag and the parent's visibility, and recomputes it on every event that can change
 * any of these. Only transitions fire callbacks: onPageInit once before the first show, then
 * onPageShow or onPageHide and the optional PageShowNotify. After each transition the child
 * BasePageFragments are re-evaluated, because their own flag depends on this page's.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A page that is told when it becomes visible and hidden, in a ViewPager (user-visible hint) or
 * not (resume/pause, show/hide), and only while its parent page, if any, is visible.
 * onPageInit runs once, after onCreateView and before the first onPageShow.
 */
public abstract class BasePageFragment extends Fragment {

    private PageShowNotify pageShowNotify;
    private boolean pageInited;
    /**
     * Last computed visibility. Children read it in shouldShow, so it is updated before they are
     * re-evaluated.
     */
    private boolean pageShown;
    private boolean resumed;

    public void setPageShowNotify(PageShowNotify notify) {
        pageShowNotify = notify;
    }

    protected void onPageInit() {
    }

    protected void onPageShow() {
    }

    protected void onPageHide() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updatePageShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updatePageShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updatePageShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updatePageShown();
    }

    @Override
    public void onDestroyView() {
        // Forcing resumed to false makes shouldShow false, so a shown page fires onPageHide before
        // super tears the view down.
        resumed = false;
        updatePageShown();
        super.onDestroyView();
    }

    private boolean shouldShow() {
        if (!resumed || getView() == null || !getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        // A BasePageFragment parent contributes its computed flag, which already covers its own
        // parent chain. Any other parent is checked only for its hint and hidden state.
        if (parent instanceof BasePageFragment) {
            return ((BasePageFragment) parent).pageShown;
        }
        return parent == null || (parent.getUserVisibleHint() && !parent.isHidden());
    }

    private void updatePageShown() {
        boolean show = shouldShow();
        // Events that change nothing fire no callback; for example, onResume after
        // setUserVisibleHint(true) has already shown the page.
        if (show == pageShown) {
            return;
        }
        pageShown = show;
        if (show) {
            if (!pageInited) {
                pageInited = true;
                onPageInit();
            }
            onPageShow();
            if (pageShowNotify != null) {
                pageShowNotify.onPageShow(this);
            }
        } else {
            onPageHide();
            if (pageShowNotify != null) {
                pageShowNotify.onPageHide(this);
            }
        }
        // Pages inside this one follow it.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BasePageFragment) {
                    ((BasePageFragment) child).updatePageShown();
                }
            }
        }
    }
}
