/*
 * Turns the channel list into pager pages: web-link channels become web pages and the rest become
 * list pages. Item ids combine a channel's id with its place. getItemPosition uses them so that
 * after notifyDataSetChanged a page is kept only if its channel still sits where it was made.
 */
package com.evterio.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomePagerAdapter extends BasePagerAdapter {

    private List<ChannelItem> channelItems;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setChannelItems(List<ChannelItem> list) {
        // A non-empty list is appended to the current one, while an empty list or the first list
        // replaces it outright, so callers clear first to start afresh.
        if (channelItems != null && list.size() != 0) {
            channelItems.addAll(list);
        } else {
            channelItems = list;
        }

    }

    public List<ChannelItem> getChannelItems() {
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        return channelItems;
    }

    @Override
    protected BasePageFragment getPage(int position) {
        ChannelItem channelItem = channelItems.get(position);
        // The channel is told its place before its page is built.
        channelItem.setPosition(position);
        if (TypeConsts.SITE_LINK_TYPE.equals(channelItem.getType()) || TypeConsts.OUT_URL_TYPE.equals(channelItem.getType())) {
            return WebViewFragment.newInstance(channelItem.getOuterUrl());
        } else {
            return CommonListFragment.newInstance(channelItems.get(position), position);
        }
    }

    /** A page is known by its channel and the place it was made for. */
    @Override
    public long getItemId(int position) {
        return Objects.hash(channelItems.get(position).get_id(), position);
    }

    /**
     * FragmentPagerAdapter tags each page with its item id: a page whose channel is no longer at its
     * place is made anew.
     */
    @Override
    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        for (int i = 0; i < getCount(); i++) {
            if (tag.endsWith(":" + getItemId(i))) {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing channel gets an empty title instead of failing.
        return channelItems == null || channelItems.get(position) == null ? "" : channelItems.get(position).getName();
    }

    @Override
    public int getCount() {
        // Zero until a channel list has been set or asked for.
        return channelItems == null ? 0 : channelItems.size();
    }

}
