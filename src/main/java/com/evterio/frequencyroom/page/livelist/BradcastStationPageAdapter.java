/*
 * Pager adapter that turns a list of TabInfo into LiveListFragment pages, one per tab, each titled
 * by its tab's title.
 */
package com.evterio.frequencyroom.page.livelist;

import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.frequencyroom.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class BradcastStationPageAdapter extends BasePagerAdapter {
    private List<TabInfo> tabInfos;
    private String moduleName;

    public BradcastStationPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the list when none is held yet or the new one is empty, and otherwise appends.
     * Setting two tabs and then two more gives four pages, while an empty list resets the count to
     * 0. A replacing list is held by reference, not copied.
     */
    public void setTabInfos(List<TabInfo> channelItems) {
        if (tabInfos == null || channelItems.size() == 0) {
            this.tabInfos = channelItems;
        }else {
            tabInfos.addAll(channelItems);
        }
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<TabInfo> getTabInfos() {
        if (tabInfos == null) {
            tabInfos = new ArrayList<>();
        }
        return tabInfos;
    }

    /**
     * Each page gets only the tab's type; moduleName is not passed on.
     */
    @Override
    protected BasePageFragment getPage(int position) {
        TabInfo tabInfo = tabInfos.get(position);
        LiveListFragment fragment = LiveListFragment.newInstance(tabInfo.getType());
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  tabInfos != null && tabInfos.get(position) != null ? tabInfos.get(position).getTitle() : "";
    }

    @Override
    public int getCount() {
        return tabInfos == null ? 0 : tabInfos.size();
    }
}
