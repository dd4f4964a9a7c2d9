/*
 * Hosts the home tab pager and keeps its channels current. requestTab loads the channel list
 * through TabConfig and refills the adapter made in getPagerAdapter, keeping the returned JSON for
 * the channel editor. It runs when the page is set up, when the login state on resume differs from
 * the last check, and when a channel change event reports an edit. Changing page or destroying the
 * fragment stops all playing videos.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseTabFragment {
    private String jsonStr;
    private HomePagerAdapter focusAdapter;
    /**
     * Login state from the last check; onResume reloads the channels only when the current state
     * differs from this value.
     */
    private boolean isLogined = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for channelChange to receive events. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        isLogined = IService.getService(IUserData.class).isLogined();
            ScanUtils.getInstance().init();
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        requestTab();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JZVideoPlayer.releaseAllVideos();
                RippleApi.getInstance().setTabPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        channelControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor opens only once a channel list has been loaded or delivered by an
                // event.
                if (!TextUtils.isEmpty(jsonStr))
                    ChannelControlActivity.launch(getActivity(), jsonStr);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (IService.getService(IUserData.class).isLogined() != isLogined) {
            requestTab();
            // Stored after the reload is started so the next resume compares against the new
            // state.
            isLogined = IService.getService(IUserData.class).isLogined();
        }
    }

    private void requestTab() {
        TabConfig focusApi = new TabConfig();
        focusApi.requestTabs(new TabConfig.TabListener() {
            @Override
            public void success(String json, ArrayList<ChannelItem> items) {
                jsonStr = json;
                // Clearing first and then setting makes HomePagerAdapter append the non-empty new
                // items into its own list, so the adapter does not share the list TabConfig keeps
                // and later clears.
                focusAdapter.getChannelItems().clear();
                focusAdapter.setChannelItems(items);
                focusAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        focusAdapter = new HomePagerAdapter(getFragmentManager());
        return focusAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public int getChennelControlVisible() {
        return View.VISIBLE;
    }

    @Subscribe
    public void channelChange(ChannelChangeEvent event) {
        if (event != null) {
            // The event's JSON replaces the stored one whatever else it carries. An unchanged list
            // with a position only switches page, a changed list triggers a full reload, and an
            // unchanged list with position -1 does nothing more.
            jsonStr = event.data;
            if (event.changed == false && event.position != -1) {
                pager.setCurrentItem(event.position);
            } else if (event.changed) {
                requestTab();
            }
        }
    }

    @Override
    public void handleTabLocation() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves 50 dp free at the right of the tab strip, converted for the screen density by
        // dp2px.
        lp.rightMargin = DPUtils.dp2px(50);
        indecatorLayout.setLayoutParams(lp);
    }
}
