/*
 * Binds a fragment pager to a TabConfig, which supplies the page count and titles; each config
 * change triggers notifyDataSetChanged. Subclasses create the fragment for each position in
 * newPage.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.FragmentManager;

public abstract class TabPagerAdapter extends BasePagerAdapter {

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    protected TabConfig tabConfig;

    public void setTabConfig(TabConfig tabConfig) {
        this.tabConfig = tabConfig;
        // setTabConfig must be called before the pager asks for getCount, and it replaces any
        // listener already set on that TabConfig.
        this.tabConfig.setListener(new TabConfig.Listener() {
            @Override
            public void onDataChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return tabConfig.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabConfig.getName(position);
    }

    @Override
    protected BasePageFragment getPage(int position) {
        return newPage(position);
    }

    protected abstract BasePageFragment newPage(int position);
}
