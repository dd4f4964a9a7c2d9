/*
 * Exercises four paged list screens against the stub server: search, a topic, the activities tab,
 * and a label's video or audio list. Each test waits for a first page of ten items, scrolls far
 * past the end to ask for the next page, then waits for the total the stub data should give. View
 * types from types() are compared with repeated constants, so every item on a screen must use the
 * same layout type. Row taps are checked through the intent each one queues, and the target screen
 * is not started.
 */
package com.evterio.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.anqing.MainActivity;
import com.evterio.base.RippleApi;
import com.evterio.base.router.Router;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.search.SearchActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.page.videos.TeleLiveVideosActivity;
import com.evterio.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, a topic, the activities tab and a label's videos: each a paged list. */
public class ListScreensTest extends NewsTest {

    private static void scrollToEnd(RecyclerView list) {
        // A 100000-pixel scroll goes past any loaded page. The tests use this to trigger loading
        // the next page.
        list.smoothScrollBy(0, 100000);
    }

    @Test
    public void searchFindsArticlesAndMediaContentPageByPage() throws Exception {
        SearchActivity activity = start(SearchActivity.class, null);
        TextView button = activity.findViewById(R.id.searchText);
        EditText input = activity.findViewById(R.id.editText);
        // The button reads "取消" (cancel) while the box is empty and "搜索" (search) once text is
        // typed. The label also decides what a tap does.
        assertEquals("取消", button.getText().toString());
        input.setText("县");
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> types(list).size() == 10);
        scrollToEnd(list);
        waitUntil(() -> types(list).size() == 18); // 18 titles hold "县"
        assertEquals(Collections.nCopies(18, 5), types(list));
        // an article and a media account's content open on their own detail pages
        row(list, 0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("load_url").contains("details/details.html"));
        row(list, 17).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("load_url").contains("officialDetails/details.html"));

        // With the box emptied the button turns back to cancel, so the tap must close the screen.
        input.setText("");
        button.performClick();
        assertTrue(activity.isFinishing());

        // A recreated screen keeps its one search page.
        ActivityController<SearchActivity> recreated = Robolectric.buildActivity(SearchActivity.class).setup().recreate();
        assertEquals(1, recreated.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void topicListsItsArticlesOnceEach() throws Exception {
        android.app.Activity from = start(android.app.Activity.class, null);
        // launch only queues the topic intent on the given activity, so a bare Activity can serve
        // as the caller.
        TopicDetailActivity.launch(from, "t01", "美丽乡村", "", host + "files/p3.png");
        Intent intent = shadowOf(from).getNextStartedActivity();
        TopicDetailActivity activity = start(TopicDetailActivity.class, intent);
        assertEquals("美丽乡村", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> types(list).size() == 10);
        scrollToEnd(list);
        // The wait uses >= rather than ==, so it still ends if items are repeated, and the next
        // exact check can then catch them.
        waitUntil(() -> types(list).size() >= 15);
        assertEquals(Collections.nCopies(15, 5), types(list)); // 15 items, none shown twice
    }

    @Test
    public void activitiesTabPagesAndOpensAnActivity() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(com.evterio.anqing.R.id.tabMineLayout).performClick();
        // The mine tab control switches the main pager to position 4, which holds the activities
        // list.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":4");
        assertEquals("活动", ((TextView) tab.getView().findViewById(R.id.title)).getText().toString());
        final RecyclerView list = listOf(tab);
        // Eleven items means ten activities plus a footer. After the second page there are
        // thirteen items, or twelve activities.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        TextView status = row(list, 0).findViewById(R.id.iv_active);
        // Row 0's label must read ended and row 1's in progress, so the label must differ from row
        // to row.
        assertEquals("已结束", status.getText().toString());
        assertEquals("进行中", ((TextView) row(list, 1).findViewById(R.id.iv_active)).getText().toString());
        row(list, 0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The activity's id goes in the _id query of the activity page on the stub host, and its
        // name becomes the page title.
        assertEquals(host + "h5/pages/activity.html?_id=ac01", page.getStringExtra("WEB_URL"));
        assertEquals("最美乡村摄影大赛投票", page.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void emptyListsSayNothingIsThere() throws Exception {
        // The stub data is emptied before the main screen starts, so the first loads already come
        // back empty.
        StubServer.store().list("activities").clear();
        StubServer.store().remove("modules", m -> "p_home".equals(m.getString("pageId")));
        MainActivity main = start(MainActivity.class, null);
        // Tab 4 is checked first. The home tab's first channel page is created by its pager later,
        // so the test waits for it before reading its empty view.
        for (int tab : new int[]{4, 0}) {
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":" + tab);
            if (tab == 0) {
                final Fragment home = page;
                waitUntil(() -> channelPage(home, 0) != null);
                page = channelPage(home, 0);
            }
            final android.view.View empty = page.getView().findViewById(R.id.empty_view);
            waitUntil(() -> empty.getVisibility() == android.view.View.VISIBLE);
        }
    }

    @Test
    public void labelVideosAndAudiosFromTheLabelGrid() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        Bundle label = new Bundle();
        // The label name becomes the title and LINK_URL selects the label's list. lb_tv1 must give
        // video items of type 6, and lb_radio1 audio items of type 10.
        label.putString("LABEL_INFO", "电视栏目");
        label.putString("LINK_URL", "lb_tv1");
        Router.launchtelelivevideosActivity(main, label);
        TeleLiveVideosActivity videos = start(TeleLiveVideosActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("电视栏目", ((TextView) videos.findViewById(R.id.title)).getText().toString());
        final RecyclerView list = listOf(fragment(videos));
        waitUntil(() -> types(list).size() == 10);
        scrollToEnd(list);
        waitUntil(() -> types(list).size() == 12);
        assertEquals(Collections.nCopies(12, 6), types(list));

        label.putString("LINK_URL", "lb_radio1");
        Router.launchtelelivevideosActivity(main, label);
        TeleLiveVideosActivity audios = start(TeleLiveVideosActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView radio = listOf(fragment(audios));
        waitUntil(() -> types(radio).size() == 10);
        assertEquals(Collections.nCopies(10, 10), types(radio));
        // ShadowMediaPlayer needs media info for a data source before it can play it. This
        // registers a 60-second track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "files/au01.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(radio, 0).findViewById(R.id.icon_video).performClick();
        assertEquals("au01", RippleApi.getInstance().getPlayService().getPlayingMusic().getId());
        assertTrue(RippleApi.getInstance().getPlayService().getPlayingMusic().isPlaying());
        assertTrue(row(radio, 0).findViewById(R.id.icon_video).isSelected());
        assertFalse(row(radio, 1).findViewById(R.id.icon_video).isSelected());
        // A second tap on the same row must pause the track and clear its selected state.
        row(radio, 0).findViewById(R.id.icon_video).performClick();
        assertFalse(RippleApi.getInstance().getPlayService().getPlayingMusic().isPlaying());
        assertFalse(row(radio, 0).findViewById(R.id.icon_video).isSelected());
    }
}
