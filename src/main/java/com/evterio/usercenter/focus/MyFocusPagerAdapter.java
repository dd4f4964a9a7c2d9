/*
 * Supplies the two pages of the follow tab pager. Page count and titles both come from the fixed
 * two-entry titles array, whose strings are padded with spaces.
 */
package com.evterio.usercenter.focus;

import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.usercenter.focus.subfragment.MasterFocusFragment;
import com.evterio.usercenter.focus.subfragment.MediaNumFocusFragment;

public class MyFocusPagerAdapter extends BasePagerAdapter {
    private String[] titles = new String[2];

    public MyFocusPagerAdapter(FragmentManager fm) {
        super(fm);

        titles[0] = "       媒体号       ";
        titles[1] = "        主播        ";
    }

    @Override
    protected BasePageFragment getPage(int position) {

        // A new fragment is built on each call. Position 0 gives MediaNumFocusFragment and any
        // other position gives MasterFocusFragment.
        return position == 0 ? new MediaNumFocusFragment() : new MasterFocusFragment();
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }
}
