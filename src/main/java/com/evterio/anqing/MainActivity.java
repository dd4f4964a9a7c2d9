/*
 * Hosts the app's five top-level pages in a pager that the bottom TabView drives, and passes each
 * tab page's visibility down to the fragments nested inside it. onCreate builds the pager and its
 * adapter, binds the TabView and registers with EventBus; onDestroy unregisters. StatusBarEvents
 * from the pages restyle the status bar. Any playing video is released when the activity pauses.
 */
package com.evterio.anqing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;

import com.evterio.anqing.ui.widget.TabView;
import com.evterio.base.business.event.StatusBarEvent;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.DiscoveryFragment;
import com.evterio.news.ActiveFragment;
import com.evterio.news.HomeMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: five tab pages in a pager that only the bottom TabView turns.
 */
public class MainActivity extends BaseActivity {

    private ViewPager pager;
    private TabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        tabView = findViewById(R.id.tab_view);
        // With five pages, a limit of 4 keeps every created tab page alive, so switching tabs
        // never destroys a page or loses its state.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions run from 0 to getCount() - 1. The default branch catches everything
                // past 3, which with a count of 5 can only be 4.
                switch (position) {
                    case 0: // 新闻
                        return new HomeMainFragment();
                    case 1: // 广电
                        return new com.evterio.frequencyroom.page.livelist.LiveMainFragment();
                    case 2: // 服务
                        return new DiscoveryFragment();
                    case 3: // 圈子
                        return new com.evterio.seedingmaster.page.MasterHomeFragment();
                    default: // 活动
                        return new ActiveFragment();
                }
            }

            @Override
            public int getCount() {
                // This must equal both the number of cases in getItem and the number of tabs the
                // TabView offers.
                return 5;
            }

            /**
             * The pager tells only the tab pages when they show or hide; the pages inside a tab
             * page follow it.
             */
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The outer loop walks every fragment the activity's manager holds. Each page's
                // visibility hint is copied to its direct children, so the fragments of a hidden
                // tab also see themselves as hidden. Grandchildren are not reached. This runs on
                // every setPrimaryItem call, not only when the tab changes.
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    for (Fragment child : page.getChildFragmentManager().getFragments()) {
                        child.setUserVisibleHint(page.getUserVisibleHint());
                    }
                }
            }
        });
        tabView.setViewPager(pager);
        // Registration happens after the views exist and is paired with unregister in onDestroy,
        // so the bus stops holding the activity once it ends.
        EventBus.getDefault().register(this);
    }

    /** Posted by the tab pages as they show. */
    @Subscribe
    public void onStatusBarEvent(StatusBarEvent event) {
        if (event.change) {
            // Events whose change is false are ignored, and the status bar stays as it is.
            setImmersiveStatusBar(event.darkStatusBarTest, event.color);
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen video leaves full screen first.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground, so playback does not go
        // on behind another screen.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super means no event is delivered while the activity is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
