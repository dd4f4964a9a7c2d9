/*
 * Starts MainActivity under Robolectric and clicks each bottom tab in turn. For each click it
 * checks that the ViewPager moved to the matching page, the tab icon is selected, and the page
 * fragment has the expected class and is resumed and visible. It also checks that only that page's
 * child fragments are marked visible. At the end it posts a StatusBarEvent on the default EventBus
 * and expects the window's status bar colour to change to match.
 */
package com.evterio.anqing;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.graphics.Color;

import com.evterio.base.RippleApi;
import com.evterio.base.business.event.StatusBarEvent;
import com.evterio.discovery.DiscoveryFragment;
import com.evterio.news.ActiveFragment;
import com.evterio.news.HomeMainFragment;
import com.evterio.seedingmaster.page.MasterHomeFragment;
import com.evterio.testing.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsAndEachTabCanBeSelected() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(RippleApi.getInstance().getPlayService());
        // The seeded config's comment state is "0": comments show at once.
        waitUntil(() -> "yes".equals(RippleApi.getInstance().getCommentType()));
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // The five arrays are parallel: index i gives the tab to click, the icon that must become
        // selected, the pager position, and the fragment class expected there.
        int[] layouts = {R.id.tabSecondLayout, R.id.tabThirdLayout, R.id.tabFourthLayout, R.id.tabMineLayout, R.id.tabHomeLayout};
        int[] images = {R.id.tabImgSecond, R.id.tabImgThird, R.id.tabImgFourth, R.id.tabImgMine, R.id.tabImgHome};
        int[] pages = {1, 2, 3, 4, 0};
        Class<?>[] kinds = {com.evterio.frequencyroom.page.livelist.LiveMainFragment.class, DiscoveryFragment.class,
                MasterHomeFragment.class, ActiveFragment.class, HomeMainFragment.class};
        for (int i = 0; i < pages.length; i++) {
            activity.findViewById(layouts[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(activity.findViewById(images[i]).isSelected());
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + pages[i]);
            assertEquals(kinds[i], page.getClass());
            assertTrue("page " + pages[i] + " shows", page.isResumed() && page.getUserVisibleHint());
            // The pages inside each tab page show only with it.
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment inner : tab.getChildFragmentManager().getFragments()) {
                    // tab == page compares by identity: the children of the shown page must report
                    // visible, and the children of every other page must report hidden.
                    assertEquals(tab == page, inner.getUserVisibleHint());
                }
            }
        }

        // The assertion comes right after post, so the event must be handled and the colour
        // applied before post returns.
        StatusBarEvent event = new StatusBarEvent();
        event.change = true;
        event.color = Color.RED;
        EventBus.getDefault().post(event);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
    }
}
