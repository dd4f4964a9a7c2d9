/*
 * Tab host for the broadcast screen: it builds a BradcastStationPageAdapter, then on page init
 * makes two TabInfo entries from its arguments and hands them to the adapter. requestTab uses the
 * adapter field set in getPagerAdapter, so that method must have run before onPageInit. The tab
 * type set here becomes the liveType that each LiveListFragment page uses to choose its data flow.
 */
package com.evterio.frequencyroom.page.livelist;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.frequencyroom.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class BroadStationFragment extends BaseTabFragment {
    public static final String MODULE_NAME = "MODULE_NAME";
    public static final String FIRST_TAB = "FIRST_TAB";
    public static final String SECOND_TAB = "SECOND_TAB";
    public static final String THREE_TAB = "THREE_TAB";
    private BradcastStationPageAdapter adapter;

    public static BroadStationFragment newInstance(String moduleName, String firstTab, String secondTab, String threeTab) {
        BroadStationFragment masterHomeFragment = new BroadStationFragment();
        Bundle args = new Bundle();
        args.putString(MODULE_NAME, moduleName);
        // First and second tab titles are stored swapped; requestTab reads them back in that order
        args.putString(FIRST_TAB, secondTab);
        args.putString(SECOND_TAB, firstTab);
        args.putString(THREE_TAB, threeTab);
        masterHomeFragment.setArguments(args);
        return masterHomeFragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        adapter = new BradcastStationPageAdapter(getChildFragmentManager());
        return adapter;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        requestTab();
    }

    /**
     * Because of the swap in newInstance, the tab at index 0 gets the secondTab argument with type
     * 1, and the tab at index 1 gets the firstTab argument with type 2.
     */
    private void requestTab() {
        String moduleName = getArguments().getString(MODULE_NAME);
        String firstTab = getArguments().getString(FIRST_TAB);
        String secondTab = getArguments().getString(SECOND_TAB);
        getArguments().getString(THREE_TAB);
        List<TabInfo> tabInfos = new ArrayList<>();
        TabInfo broadTab = new TabInfo();
        broadTab.setTitle(secondTab);
        broadTab.setType(2);
        TabInfo teleNote = new TabInfo();
        teleNote.setTitle(firstTab);
        teleNote.setType(1);
        tabInfos.add(teleNote);
        tabInfos.add(broadTab);
        adapter.setModuleName(moduleName);
        adapter.setTabInfos(tabInfos);
        // If requestTab ran again on the same adapter, setTabInfos would append rather than
        // replace, giving four tabs.
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the tab indicator as wide as its content and centers it horizontally within its
     * FrameLayout parent.
     */
    @Override
    public void handleTabLocation() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(lp);
    }
}
