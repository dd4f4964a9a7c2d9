package com.evterio.base.ui.fragment;

/**
 * Told when a page becomes visible or hidden (see BasePageFragment.setPageShowNotify).
 */
public interface PageShowNotify {
    void onPageShow(BasePageFragment page);

    void onPageHide(BasePageFragment page);
}
