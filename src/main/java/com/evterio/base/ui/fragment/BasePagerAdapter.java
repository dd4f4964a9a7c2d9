/*
 * Fragment pager adapter that gives every page from getPage the shared PageShowNotify and swallows
 * a NullPointerException thrown while finishing an update.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    private PageShowNotify pageShowNotify;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageShowNotify(PageShowNotify notify) {
        pageShowNotify = notify;
    }

    public Fragment getItem(int pos) {
        // Only pages created after setPageShowNotify receive the notifier; a null page is returned
        // unchanged.
        BasePageFragment page = getPage(pos);
        if(page != null) {
            page.setPageShowNotify(pageShowNotify);
        }
        return page;
    }

    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println ("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    protected abstract BasePageFragment getPage(int pos);
}
