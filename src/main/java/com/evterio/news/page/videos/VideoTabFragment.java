/*
 * A tab page whose channel list comes from HideVideoTabConfig rather than a fixed set.
 * getPagerAdapter creates the HomePagerAdapter and keeps it in videoAdapter, and onPageInit then
 * requests the tabs and fills that adapter on success. Video playback is stopped through
 * JZVideoPlayer whenever the user switches pages and when the fragment is destroyed.
 */
package com.evterio.news.page.videos;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.HomePagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoTabFragment extends BaseTabFragment {

    private HomePagerAdapter videoAdapter;
    private HeaderOnclickListener listener;

    public void setListener(HeaderOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        videoAdapter = new HomePagerAdapter(getFragmentManager());
        return videoAdapter;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // The tab request is asynchronous. On error nothing changes, so the pager keeps whatever
        // channels the adapter already held.
        requestTab();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video so it does not keep playing on a page that is no longer
                // shown.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestTab() {
        HideVideoTabConfig focusApi = new HideVideoTabConfig();
        focusApi.requestTabs(new HideVideoTabConfig.TabListener() {
            @Override
            public void success(List<ChannelItem> channelItems) {
                videoAdapter.setChannelItems(channelItems);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public int getChennelControlVisible(){
        // Always reports View.GONE for this page.
        return View.GONE;
    }

    public interface HeaderOnclickListener {
        void showUserHead();

        void onClick(View view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }
}
