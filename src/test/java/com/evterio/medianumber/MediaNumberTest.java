/*
 * Tests the media account page and a user's media page, each built from the Intent that Router
 * records when called with the MEDIA_NUM_ID and FANS_ID a news list would send. A signed-in state
 * is written directly through SaveUserInfoUtils, and follows reads the StubServer attentions table
 * to confirm that a follow or unfollow reached the back end. Each test waits on counts and labels,
 * clicks follow, and compares both the screen's fan count and the stored rows. ScanUtils is
 * initialised before each test; after each test the user is signed out and the store reset, so no
 * follow or session carries into the next test.
 */
package com.evterio.medianumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.manager.userinfo.SaveUserInfoUtils;
import com.evterio.base.model.UserInfo;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.utils.ScanUtils;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A media account's page and a user's media page, opened through the Router as the news lists open them. */
public class MediaNumberTest extends AppTest {

    @Before
    public void start() {
        ScanUtils.getInstance().init(); // as the news tab does at the app's start
    }

    @After
    public void reset() {
        IService.getService(IUserData.class).loginOut(); // later tests start signed out
        StubServer.store().reset();
    }

    private static void login(String id) {
        // Saves a minimal UserInfo parsed from JSON with code 0 and only an id and name, which the
        // pages then take as the signed-in user without going through a login screen.
        SaveUserInfoUtils.saveUserInfo(JSON.parseObject("{\"code\":0,\"data\":{\"id\":\"" + id + "\",\"name\":\"王五\"}}", UserInfo.class));
    }

    private static Intent routed(boolean userPage) {
        // A bare Activity serves only as the caller Router starts from; its recorded Intent then
        // builds the real page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("MEDIA_NUM_ID", "mn01");
        // m2101 is the account's fan id, the value follows matches against attentionFansId.
        bundle.putString("FANS_ID", "m2101");
        if (userPage) {
            Router.launchUserMediaNumDetailActivity(from, bundle);
        } else {
            Router.launchMediaNumDetailActivity(from, bundle);
        }
        // Consumes the Intent Router recorded; callers build the page from it, and the user-page
        // test also checks its target class.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean follows(String fan) {
        // True only when exactly one attentions row links this fan to m2101, so a duplicate row
        // also fails the check.
        return StubServer.store().where("attentions",
                a -> fan.equals(a.getString("fansId")) && "m2101".equals(a.getString("attentionFansId"))).size() == 1;
    }

    @Test
    public void accountPageCountsListFollowAndRefresh() throws Exception {
        login("u1003");
        final MediaNumberDetailActivity page = Robolectric.buildActivity(MediaNumberDetailActivity.class, routed(false)).setup().get();
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        // 11 rows are the first page of 10 plus the footer; the focus label is awaited too, so the
        // follow state is loaded before any click.
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && "关注".equals(text(page, R.id.focus)));
        assertEquals("融媒体中心", text(page, R.id.name));
        // Header counts before this user follows: 14 published, 20 likes, 3 fans.
        assertEquals("14", text(page, R.id.publishCount));
        assertEquals("20", text(page, R.id.likeCount));
        assertEquals("3", text(page, R.id.focusCount));

        // Rows with their own view counts; a video row set up to play in the list.
        LeftTextRightPicView article = (LeftTextRightPicView) list.getChildAt(1);
        assertEquals("353看过", ((TextView) article.findViewById(R.id.viewCount)).getText().toString());
        MNShortVideoView video = (MNShortVideoView) list.getChildAt(2);
        assertEquals("362看过", ((TextView) video.findViewById(R.id.viewCount)).getText().toString());
        // The video row already holds its file URL, so the player can start inside the list.
        assertEquals(host + "files/mc003.mp4",
                ((cn.jzvd.JZVideoPlayer) video.findViewById(R.id.jz_video)).getCurrentUrl());
        article.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.evterio.news.page.newsdetail.NewDetailActivity", detail.getComponent().getClassName());
        // The article opens the news detail; its load_url carries the item id mc002 followed by a
        // thumbnail parameter.
        assertTrue(detail.getStringExtra("load_url").contains("mc002&thumbnail="));

        // Follow, then unfollow: the fan count moves and the back end keeps it.
        page.findViewById(R.id.focus).performClick();
        // Follow turns the label to 已关注 and the fan count from 3 to 4; clicking again undoes both
        // and removes the stored row.
        waitUntil(() -> "已关注".equals(text(page, R.id.focus)));
        assertEquals("4", text(page, R.id.focusCount));
        assertTrue(follows("u1003"));
        page.findViewById(R.id.focus).performClick();
        waitUntil(() -> "关注".equals(text(page, R.id.focus)));
        assertEquals("3", text(page, R.id.focusCount));
        assertTrue(!follows("u1003"));

        // The next page, then a pull to refresh back to the first.
        list.smoothScrollBy(0, 20000);
        // 14 published items make a first page of 10 and a second of 4, so 10 + 4 + footer gives
        // 15 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        ((SmartRefreshLayout) page.findViewById(com.evterio.base.R.id.list_root)).autoRefresh();
        // A refresh reloads page 1 in place of the rows already loaded, so the count falls back to
        // 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void followAsksForLoginAndAFailedUnfollowKeepsTheCount() throws Exception {
        final MediaNumberDetailActivity page = Robolectric.buildActivity(MediaNumberDetailActivity.class, routed(false)).setup().get();
        waitUntil(() -> "3".equals(text(page, R.id.focusCount)));
        page.findViewById(R.id.focus).performClick();
        // Signed out, the follow click starts LoginActivity instead of changing the follow state.
        assertEquals("com.evterio.usercenter.login.LoginActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // u1002 follows the account; the follow goes away behind the page's back, so the unfollow removes nothing.
        login("u1002");
        // The page is not reloaded after login, so its label and count still come from the
        // signed-out load.
        page.findViewById(R.id.focus).performClick(); // the page still thinks it is not followed
        waitUntil(() -> "已关注".equals(text(page, R.id.focus)) && "4".equals(text(page, R.id.focusCount)));
        StubServer.store().remove("attentions", a -> "u1002".equals(a.getString("fansId")));
        page.findViewById(R.id.focus).performClick();
        // With u1002's row already gone, the unfollow fails; the page shows the 取关失败 toast and
        // keeps its followed label and the count of 4.
        waitUntil(() -> "取关失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(page, R.id.focus));
        assertEquals("4", text(page, R.id.focusCount));
    }

    @Test
    public void userMediaPageCountsTabsAndFollow() throws Exception {
        login("u1003");
        Intent intent = routed(true);
        // Router's user-page call targets UserMediaNumberDetailActivity, and launch with the same
        // ids is checked to start the same class.
        assertEquals(UserMediaNumberDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserMediaNumberDetailActivity.launch(from, "mn01", "m2101");
        assertEquals(UserMediaNumberDetailActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        final UserMediaNumberDetailActivity page = Robolectric.buildActivity(UserMediaNumberDetailActivity.class, intent).setup().get();
        waitUntil(() -> "关注".equals(text(page, R.id.focus)));
        // User page counts: 14 articles, 3 fans, and 0 accounts this media account follows.
        assertEquals("14", text(page, R.id.articleCount));
        assertEquals("3", text(page, R.id.fansCount));
        assertEquals("0", text(page, R.id.focusCount));
        assertEquals("简介: 融媒体中心官方媒体号，发布权威信息。", text(page, R.id.mediaNumDesc));

        // 全部, 文章 and 视频 each list their own items.
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // marks hold each tab's PAGE_TYPE, which list uses to find the tab's fragment; the first
        // tab's title is 全部 rather than its mark.
        String[] marks = {"", "文章", "视频"};
        // First-page sizes per tab: 10 for all items, 10 for articles, 4 for videos; adding the
        // footer gives the expected count, so 4 videos make 5 rows.
        int[] firstPages = {10, 10, 4};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0 ? "全部" : marks[i], tabs.getTabAt(i).getText().toString().trim());
            tabs.getTabAt(i).select();
            final String mark = marks[i];
            final int rows = firstPages[i] + 1; // + the footer
            waitUntil(() -> list(page, mark).getAdapter().getItemCount() == rows);
        }

        page.findViewById(R.id.focus).performClick();
        waitUntil(() -> "已关注".equals(text(page, R.id.focus)));
        // The user page's fan count goes from 3 to 4, and the stored row confirms the follow.
        assertEquals("4", text(page, R.id.fansCount));
        assertTrue(follows("u1003"));
    }

    /** The list of the user page's tab with that workMark. */
    private static RecyclerView list(UserMediaNumberDetailActivity page, String mark) {
        // Searches the child fragments of each UserMediaNumberDetailFragment for a
        // MediaNumberListFragment whose PAGE_TYPE argument matches and whose view exists, and
        // returns that fragment's RecyclerView.
        for (Fragment host : page.getSupportFragmentManager().getFragments()) {
            if (host instanceof UserMediaNumberDetailFragment) {
                for (Fragment tab : host.getChildFragmentManager().getFragments()) {
                    if (tab instanceof MediaNumberListFragment && mark.equals(tab.getArguments().getString("PAGE_TYPE")) && tab.getView() != null) {
                        return tab.getView().findViewById(com.evterio.base.R.id.recycler_view);
                    }
                }
            }
        }
        // Reached when no matching tab has a view yet.
        return null;
    }
}
