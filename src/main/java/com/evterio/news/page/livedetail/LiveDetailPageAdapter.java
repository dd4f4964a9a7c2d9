/*
 * Feeds a ViewPager with pages built from one id. The titles passed to setmTab decide the page
 * count and the tab labels. getItem maps position 0 to image-text, 1 to comments and any other
 * position to preview.
 */
package com.evterio.news.page.livedetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evterio.news.page.comment.CommentFragment;
import com.evterio.news.page.imgtext.ImageTextFragment;
import com.evterio.news.page.preview.PreviewFragment;

import java.util.Arrays;

/**
 * 功能: 直播详情页ViewPage Adapter
 */

public class LiveDetailPageAdapter extends FragmentPagerAdapter {
    private String[] mTab;
    private String id;
    public LiveDetailPageAdapter(FragmentManager fm, String id) {
        super(fm);
        this.id = id;
    }

    public void setmTab(String[] mTab) {
        // Copies the array, so later edits to the caller's array don't change the titles; a null
        // argument throws here.
        this.mTab = Arrays.copyOf(mTab,mTab.length);
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0)
            return ImageTextFragment.newInstance(id);
        else if(position == 1)
            return CommentFragment.newInstance(id,"request");
        else
            return PreviewFragment.newInstance(id);
    }

    @Override
    public int getCount() {
        // The pager shows no pages until setmTab has been called.
        return mTab == null ? 0 :mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
