/*
 * Pager adapter with three pages that all list the same media number's content for the given fan.
 * The pages differ only in the category filter string passed to each MediaNumberListFragment.
 */
package com.evterio.medianumber;

import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;

public class MyMediaPagerAdapter extends BasePagerAdapter {

    private String mediaNumId;
    private String fansId;
    private String[] titles;

    public MyMediaPagerAdapter(FragmentManager fm, String mediaNumId, String fansId) {
        super(fm);
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;

        titles = new String[3];
        titles[0] = "       全部       ";
        titles[1] = "        文章        ";
        titles[2] = "        视频        ";
    }

    @Override
    protected BasePageFragment getPage(int position) {
        // Position 0 passes an empty filter for the 全部 tab, 1 passes 文章, and any other position
        // passes 视频, which matches the order of the titles array.
        return position == 0 ? MediaNumberListFragment.newInstance(mediaNumId, fansId,"") :
                (position == 1 ? MediaNumberListFragment.newInstance(mediaNumId, fansId,"文章") :
                        MediaNumberListFragment.newInstance(mediaNumId, fansId,"视频"));
    }

    @Override
    public int getCount() {
        // The count comes from the titles array, so it is 3.
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }

}
