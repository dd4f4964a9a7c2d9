/*
 * Checks the channel screen, opened from the home tab's channel button, against the stub server's
 * columns and the signed-in user's subscriptions. Each test starts the main activity, waits for
 * the home pager's seven tabs, then opens the channel screen by tapping the button and starting
 * the queued intent. Pager titles and grid names are compared as ordered string lists, so position
 * matters. In edit mode, taps move columns between the two grids. Pressing back must save the kept
 * subscribed columns to the user record and rebuild the pager's tabs and pages to match.
 */
package com.evterio.news;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.evterio.anqing.MainActivity;
import com.evterio.news.page.channel.ChannelControlActivity;
import com.evterio.stubserver.StubServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel screen from the news tab: switch to a tab, and change the subscribed columns. */
public class ChannelControlTest extends NewsTest {

    private static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(pager.getAdapter().getPageTitle(i).toString());
        return out;
    }

    private static List<String> names(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Takes the first text of each grid row as that channel's name.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) out.add(texts(row(grid, i)).get(0));
        return out;
    }

    private ChannelControlActivity open(MainActivity main, Fragment home) {
        home.getView().findViewById(R.id.channelControl).performClick();
        // The button only queues the channel screen's intent, so this starts it from the main
        // activity's queue.
        return start(ChannelControlActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void changingColumnsAsksToSignInFirst() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The home tab is the first page of the main pager, found by the tag FragmentPagerAdapter
        // gives its fragments.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":0");
        final ViewPager pager = home.getView().findViewById(R.id.rip2_pager);
        // The pager fills in asynchronously, so the test waits for all seven tabs before opening
        // the channel screen.
        waitUntil(() -> pager.getAdapter().getCount() == 7);
        ChannelControlActivity channels = open(main, home);
        channels.findViewById(R.id.channelEdit).performClick();
        // Without a signed-in user, edit only queues the login screen. The button keeps its "编辑"
        // label, which shows edit mode never began.
        assertEquals("com.evterio.usercenter.login.LoginActivity", shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
        assertEquals("编辑", ((android.widget.TextView) channels.findViewById(R.id.channelEdit)).getText().toString());
    }

    @Test
    public void switchToATabAndChangeTheSubscribedColumns() throws Exception {
        login(); // 张三 subscribed to 体育 and 科技
        MainActivity main = start(MainActivity.class, null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":0");
        final ViewPager pager = home.getView().findViewById(R.id.rip2_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 7);

        ChannelControlActivity channels = open(main, home);
        RecyclerView mine = channels.findViewById(R.id.channelMine);
        final RecyclerView more = channels.findViewById(R.id.channelMore);
        // The mine grid must list the pager's tab titles in the same order.
        assertEquals(titles(pager), names(mine));
        waitUntil(() -> more.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("财经"), names(more));
        // Outside edit mode, tapping a channel selects that pager position and closes the screen.
        row(mine, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(channels.isFinishing());

        // drop 体育, add 财经; a top tab stays
        channels = open(main, home);
        mine = channels.findViewById(R.id.channelMine);
        final RecyclerView more2 = channels.findViewById(R.id.channelMore);
        waitUntil(() -> more2.getAdapter().getItemCount() == 1);
        channels.findViewById(R.id.channelEdit).performClick();
        // Row 0 is a fixed top tab, so tapping it in edit mode must leave it in place. Row 5 is
        // 体育, which moves to the more grid.
        row(mine, 0).performClick();
        row(mine, 5).performClick();
        row(more2, 0).performClick(); // 财经 (体育 went below it)
        assertEquals(Arrays.asList("推荐", "安庆号", "政务", "视频", "服务", "科技", "财经"), names(mine));
        assertEquals(Arrays.asList("体育"), names(more2));
        channels.onBackPressed();
        waitUntil(() -> titles(pager).equals(Arrays.asList("推荐", "安庆号", "政务", "视频", "服务", "科技", "财经")));
        // Back must save only the subscribed column ids, in grid order; the fixed tabs are not
        // stored.
        assertEquals(Arrays.asList("c_tech", "c_money"), StubServer.store().find("users", "id", "u1001").getJSONArray("columnIds"));
        assertTrue(channels.isFinishing());
    }

    /** The first row's title on the page at a channel position, once the page shows. */
    private static String firstRow(Fragment home, int position) throws Exception {
        return texts(row(channelList(home, position), 0)).get(0);
    }

    private static String firstArticle(String column) {
        // The first item of a column's module is the article that column's channel page should
        // list first.
        Object docid = StubServer.store().find("modules", "pageId", column).getJSONArray("items").get(0);
        return StubServer.store().find("articles", "docid", docid).getString("title");
    }

    @Test
    public void eachTitlesPageShowsItsOwnChannelAfterTheColumnsChange() throws Exception {
        login(); // 张三 subscribed to 体育 and 科技
        MainActivity main = start(MainActivity.class, null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":0");
        final ViewPager pager = home.getView().findViewById(R.id.rip2_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 7);
        // Positions 5 and 6 follow the five fixed tabs, so they hold the two subscribed columns.
        assertEquals(firstArticle("c_sport"), firstRow(home, 5));
        assertEquals(firstArticle("c_tech"), firstRow(home, 6));

        // drop 体育, add 财经: 科技 moves to the page made for 体育
        ChannelControlActivity channels = open(main, home);
        final RecyclerView more = channels.findViewById(R.id.channelMore);
        waitUntil(() -> more.getAdapter().getItemCount() == 1);
        channels.findViewById(R.id.channelEdit).performClick();
        row((RecyclerView) channels.findViewById(R.id.channelMine), 5).performClick();
        row(more, 0).performClick();
        channels.onBackPressed();
        waitUntil(() -> titles(pager).equals(Arrays.asList("推荐", "安庆号", "政务", "视频", "服务", "科技", "财经")));
        // Position 5 must now show 科技's first article. This proves the page reloads its channel
        // instead of keeping the one it was first made for.
        assertEquals(firstArticle("c_tech"), firstRow(home, 5));
        assertEquals(firstArticle("c_money"), firstRow(home, 6));
    }
}
