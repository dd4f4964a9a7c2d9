/*
 * Builds the circle tab from its arguments. newInstance stores the module name and two tab titles.
 * getPagerAdapter gives the base tab fragment a one-page adapter: its page is a
 * SeedingMasterListFragment for the module, and its title is the second tab's. handleTabLocation
 * makes the tab strip only as wide as its tabs and centres it. FIRST_TAB is stored but never read
 * in this class.
 */
package com.evterio.seedingmaster.page.tabfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.seedingmaster.page.list.SeedingMasterListFragment;

/**
 * The circle tab's pages under a tab strip. The first tab (主播秀) has no page in the app, so only
 * the second (主播圈) is shown: the circle feed of the module.
 */
public class SeedingMasterHomeFragment extends BaseTabFragment {
    public static final String MODULE_NAME = "MODULE_NAME";
    public static final String FIRST_TAB = "FIRST_TAB";
    public static final String SECOND_TAB = "SECOND_TAB";

    public static SeedingMasterHomeFragment newInstance(String moduleName, String firstTab, String secondTab) {
        SeedingMasterHomeFragment fragment = new SeedingMasterHomeFragment();
        Bundle args = new Bundle();
        args.putString(MODULE_NAME, moduleName);
        args.putString(FIRST_TAB, firstTab);
        args.putString(SECOND_TAB, secondTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // The child fragment manager is used because the pages are nested inside this fragment and
        // should follow its lifecycle rather than the activity's.
        return new MasterPagerAdapter(getChildFragmentManager(),
                getArguments().getString(MODULE_NAME), getArguments().getString(SECOND_TAB));
    }

    @Override
    public void handleTabLocation() {
        // The strip is as wide as its tabs and centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(lp);
    }

    private static class MasterPagerAdapter extends BasePagerAdapter {
        private final String moduleName;
        private final String title;

        MasterPagerAdapter(FragmentManager fm, String moduleName, String title) {
            super(fm);
            this.moduleName = moduleName;
            this.title = title;
        }

        @Override
        protected BasePageFragment getPage(int pos) {
            // pos is not read, since getCount is 1 and only position 0 exists; each call returns a
            // new fragment for the module.
            return SeedingMasterListFragment.newInstance(moduleName);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title;
        }

        @Override
        public int getCount() {
            // Raising this count would give every extra page the same module list and the same
            // title, because neither getPage nor getPageTitle looks at the position.
            return 1;
        }
    }
}
