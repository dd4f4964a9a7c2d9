/*
 * Exercises the news tab of the main screen: the header, the channel pager, the module rows each
 * channel shows, the screens those rows start, refresh, paging and an article's text size. The
 * home fragment is found by the tag a FragmentPagerAdapter gives its first page. Each channel's
 * list is reached through the base class once the channel pager has filled. Row views are created
 * and bound straight from the adapter, and each tap is checked through the next intent recorded on
 * the activity's shadow. Because of this, target screens need not actually run, except the article
 * screen used for text size.
 */
package com.evterio.news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSONObject;
import com.evterio.anqing.MainActivity;
import com.evterio.base.business.MainColorUtils;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.newsdetail.NewDetailActivity;
import com.evterio.news.page.list.items.ItemBanner;
import com.evterio.news.page.list.items.ItemMediaHoriPicsView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.search.SearchActivity;
import com.evterio.stubserver.StubServer;
import com.github.channguyen.rsv.RangeSliderView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news tab: header, channel tabs, each channel's modules and their rows' targets, refresh and paging. */
public class NewsHomeTest extends NewsTest {

    /**
     * Each test sets this field before calling any helper, because home() and started() read it
     * and would throw NullPointerException on null.
     */
    private MainActivity activity;

    private Fragment home() {
        // FragmentPagerAdapter tags its pages with the pager id and the item id, so page 0 of the
        // main pager is the news home. The lookup gives null if that page has not been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":0");
    }

    private ViewPager channels() throws Exception {
        final ViewPager pager = home().getView().findViewById(R.id.rip2_pager);
        // The channel adapter fills only after the channel request answers, so this waits for at
        // least one page. Tests that need the full set then wait for an exact count.
        waitUntil(() -> pager.getAdapter().getCount() > 0);
        return pager;
    }

    /** The list of a channel, once its first page shows. */
    private RecyclerView channel(int position) throws Exception {
        // Called only to wait for the pager to fill; without it, channelList could find no page at
        // that position.
        channels();
        return channelList(home(), position);
    }

    /**
     * Each call removes the oldest recorded intent, so the tests call it exactly once after each
     * tap.
     */
    private Intent started() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Appends the first text of every row of the given view type, each followed by a comma. Ten
     * article rows therefore give ten titles and a trailing comma. Rows come from the adapter, so
     * rows off screen are counted too.
     */
    private static String rows(RecyclerView list, int type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (list.getAdapter().getItemViewType(i) == type) sb.append(texts(row(list, i)).get(0)).append(',');
        return sb.toString();
    }

    @Test
    public void theTopTabsShowWhenTheSubscriptionsQueryIsRefused() throws Exception {
        login();
        // Deleting the seeded user's record makes the subscriptions query fail for the signed-in
        // session. The pager must still show the five top tabs.
        StubServer.store().remove("users", u -> "u1001".equals(u.getString("id")));
        activity = start(MainActivity.class, null);
        assertEquals(5, channels().getAdapter().getCount());
    }

    @Test
    public void headerChannelTabsAndTheFirstChannelsModules() throws Exception {
        activity = start(MainActivity.class, null);
        View header = home().getView();
        // The header background has to be a ColorDrawable in the app's main colour.
        assertEquals(MainColorUtils.getMainColor(activity), ((ColorDrawable) header.findViewById(R.id.topLayout).getBackground()).getColor());

        // The top tabs, then the subscribed columns (none chosen: the first two)
        final ViewPager pager = channels();
        // Seven pages: the five top tabs, then two subscribed columns.
        waitUntil(() -> pager.getAdapter().getCount() == 7);
        String[] titles = new String[7];
        for (int i = 0; i < 7; i++) titles[i] = pager.getAdapter().getPageTitle(i).toString();
        assertEquals(Arrays.asList("推荐", "安庆号", "政务", "视频", "服务", "体育", "科技"), Arrays.asList(titles));

        // 推荐: banner, article notices, custom picture, topic strip, topic grid, media row, three multi-picture
        // articles, then the first page of the article list
        RecyclerView list = channel(0);
        // Each number is an adapter view type. There are nine module rows, then ten rows of type 5
        // forming the first article page, 19 in all.
        List<Integer> types = Arrays.asList(0, 2, 1, 3, 8, 9, 7, 7, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
        assertEquals(types, types(list));
        assertEquals("县城老街焕新颜", ((TextView) row(list, 0).findViewById(R.id.bannerDesc)).getText().toString());
        // These are the ten article titles in list order, one for each type-5 row.
        assertEquals("县城老街焕新颜,春茶开采忙,千岛湖迎来旅游旺季,新建学校秋季启用,乡村道路完成硬化,志愿者走进社区,农产品直播带货,文化礼堂唱大戏,河道清淤进行时,全民健身运动会开幕,",
                rows(list, 5));

        header.findViewById(R.id.search_layout).performClick();
        // Each header tap records one intent. The search, user centre and report screens are
        // checked by class name, and the last one also by its word-type extra.
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        header.findViewById(R.id.home_logo).performClick();
        assertEquals("com.evterio.usercenter.MineActivity", started().getComponent().getClassName());
        header.findViewById(R.id.ll_add_phone).performClick();
        Intent ugc = started();
        assertEquals("com.evterio.ugc.UgcCommonActivity", ugc.getComponent().getClassName());
        assertEquals("报料", ugc.getStringExtra("WORD_TYPE"));
    }

    @Test
    public void eachChannelsRowsOpenTheirScreens() throws Exception {
        activity = start(MainActivity.class, null);
        RecyclerView list = channel(0);
        ItemBanner banner = (ItemBanner) row(list, 0);
        // itemOnClick drives banner pages without a swipe. Page 0 opens an article URL carrying
        // its docid, while page 1 links to a topic and so carries a topic id.
        banner.itemOnClick(0);
        assertTrue(started().getStringExtra("load_url").contains("&docid=a001&"));
        banner.itemOnClick(1); // its link is a topic page
        assertEquals("t02", started().getStringExtra("TOPIC_ID"));
        row(list, 2).performClick();
        assertEquals("com.evterio.news.page.htmlcontent.WebViewActivity", started().getComponent().getClassName());
        row(list, 3).findViewById(R.id.containerLayout).performClick();
        assertEquals("t01", started().getStringExtra("TOPIC_ID"));
        // In this channel row 5 is the media row. The first account in its inner list opens with
        // both an account id and a fans id.
        assertTrue(row(list, 5) instanceof ItemSmallPicsView);
        RecyclerView accounts = row(list, 5).findViewById(R.id.recyclerView);
        row(accounts, 0).performClick();
        Intent account = started();
        assertEquals("com.evterio.medianumber.MediaNumberDetailActivity", account.getComponent().getClassName());
        assertEquals("mn01", account.getStringExtra("MEDIA_NUM_ID"));
        assertEquals("m2101", account.getStringExtra("FANS_ID"));
        // Rows from 9 on are articles, so row 10 is the second one; its URL must carry docid a002
        // and a thumbnail parameter.
        row(list, 10).performClick();
        Intent detail = started();
        assertTrue(detail.getStringExtra("load_url").contains("&docid=a002&thumbnail="));

        // 安庆号: a text notice, live strip and grid, the media row, big topic and live pictures
        list = channel(1);
        // Only the first 16 types are compared, so anything later in this channel's list may vary.
        assertEquals(Arrays.asList(2, 3, 8, 9, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4), types(list).subList(0, 16));
        View notice = row(list, 0);
        assertEquals(Collections.singletonList("今日起县城主干道夜间施工，请绕行。"), texts(notice));
        row(list, 1).findViewById(R.id.containerLayout).performClick();
        assertEquals("l01", started().getExtras().getString("LIVE_ID"));
        View media = row(list, 3);
        assertTrue(media instanceof ItemMediaHoriPicsView);
        media.findViewById(R.id.containerLayout).performClick();
        assertEquals("mn07", started().getExtras().getString("MEDIA_NUM_ID"));
        row(list, 4).findViewById(R.id.bigPicImage).performClick();
        assertEquals("t01", started().getStringExtra("TOPIC_ID"));
        // Row 6 is a big-picture row of type 4. Its status label shows the live state, and its
        // image opens the live room.
        View live = row(list, 6);
        assertEquals("直播", ((TextView) live.findViewById(R.id.liveStatus)).getText().toString());
        live.findViewById(R.id.bigPicImage).performClick();
        assertEquals("l01", started().getExtras().getString("LIVE_ID"));

        // 政务: the four-column grid
        list = channel(2);
        assertTrue(row(list, 0) instanceof ItemSmallPicsGovernmentView);

        // 视频: short videos play in the row
        list = channel(3);
        // Type 6 is the in-row video, and its player is bound to the first video file under the
        // stub host.
        assertEquals(6, (int) types(list).get(0));
        JZVideoPlayer player = row(list, 0).findViewById(R.id.jz_video);
        assertEquals(host + "files/v001.mp4", player.getCurrentUrl());

        // 服务: a link channel is a web page
        channels().setCurrentItem(4);
        Fragment link = channelPage(home(), 4);
        assertTrue(link instanceof WebViewFragment);
        // The channel title is percent-encoded as UTF-8 in the expected URL. The loaded URL is
        // read from the platform WebView wrapped by the library's view.
        assertEquals(host + "h5/pages/link.html?title=%E4%BE%BF%E6%B0%91%E6%9C%8D%E5%8A%A1",
                Shadows.shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) link.getView().findViewById(R.id.x5WebView)).getView()).getLastLoadedUrl());
    }

    @Test
    public void reTappingTheTabRefreshesAndScrollingLoadsTheNextPage() throws Exception {
        activity = start(MainActivity.class, null);
        final RecyclerView list = channel(0);
        // 19 rows: nine module rows and the first ten articles.
        assertEquals(19, types(list).size());

        // The stored title is changed and the active home tab is tapped again. The banner can only
        // show the new title after a fresh request, so this proves the re-tap reloads.
        JSONObject first = StubServer.store().find("articles", "docid", "a001");
        first.put("title", "老街夜景");
        activity.findViewById(com.evterio.anqing.R.id.tabHomeLayout).performClick();
        waitUntil(() -> "老街夜景".equals(((TextView) row(list, 0).findViewById(R.id.bannerDesc)).getText().toString()));

        // Only the trailing article list pages: 30 articles, 10 a page
        list.smoothScrollBy(0, 100000);
        // One scroll appends one page of ten articles, taking the list from 19 to 29 rows.
        waitUntil(() -> types(list).size() == 29);
        StringBuilder twoPages = new StringBuilder();
        // The expected titles follow the first 20 article ids in the list module's stored order,
        // so the comparison does not hard-code any title.
        for (Object id : StubServer.store().find("modules", "_id", "md_list").getJSONArray("items").subList(0, 20))
            twoPages.append(StubServer.store().find("articles", "docid", id).getString("title")).append(',');
        assertEquals(twoPages.toString(), rows(list, 5));
        // After paging, the module rows at the top are unchanged and not repeated.
        assertEquals(Arrays.asList(0, 2, 1, 3, 8, 9, 7, 7, 7), types(list).subList(0, 9));
    }

    @Test
    public void theArticlesShareSheetSizesItsTextForThisAndTheNextArticle() throws Exception {
        activity = start(MainActivity.class, null);
        RecyclerView list = channel(0);
        // Opens the second article and starts the detail screen from that recorded intent.
        row(list, 10).performClick();
        NewDetailActivity article = start(NewDetailActivity.class, started());
        article.findViewById(R.id.sharePic).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.actionLayout).getVisibility());
        // The sheet's slide listener is a private field, so reflection reads it and calls it the
        // way a slider move would. Step 3 must give a text zoom of 110.
        Field slider = sheet.getClass().getDeclaredField("slideListener");
        slider.setAccessible(true);
        ((RangeSliderView.OnSlideListener) slider.get(sheet)).onSlide(3); // 特大
        assertEquals(110, zoom(article));

        row(list, 11).performClick();
        // An article opened afterwards starts at the same zoom, so the choice outlives the screen
        // on which it was made.
        assertEquals(110, zoom(start(NewDetailActivity.class, started())));
    }

    /**
     * Reads the zoom from the platform WebView under the article's web view.
     */
    private static int zoom(NewDetailActivity article) {
        return ((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) article.findViewById(R.id.x5WebView)).getView()).getSettings().getTextZoom();
    }
}
