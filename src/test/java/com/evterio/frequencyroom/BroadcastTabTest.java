/*
 * Starts the app's main Activity, switches to its second bottom tab, finds the LiveMainFragment
 * that tab hosts, and checks each entry on that page by the Intent its click records. The static
 * helpers text and click are shared with RadioRoomTest: text finds a shown TextView by exact
 * content, and click climbs to a view with a click listener and returns the next started Activity.
 * An @After step resets the StubServer store after each test.
 */
package com.evterio.frequencyroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.anqing.MainActivity;
import com.evterio.frequencyroom.page.livelist.LiveMainFragment;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The broadcast tab (广电) from the app's start: header, the 电视 and 广播 tabs and where they lead. */
public class BroadcastTabTest extends AppTest {

    @After
    public void reset() {
        StubServer.store().reset();
    }

    /** The first view under root that shows exactly this text, or null. */
    static View text(View root, String text) {
        // Depth-first, children in order: a TextView matches only when its text equals the string
        // exactly and isShown is true, so a view that is hidden, or sits under a hidden parent, is
        // skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first match in child order wins, so when two views show the same text the
                // earlier one is returned.
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither this view nor any descendant matches.
        return null;
    }

    /** Clicks the view, or its nearest clickable parent, and returns the Activity start it made. */
    static Intent click(Activity activity, View view) {
        // A row's text is usually a child of the clickable row, so the climb lands on the row; the
        // caller must pass a view that has a clickable ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // getNextStartedActivity consumes the recorded Intent, so each call returns the following
        // start, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Reads the explicit component's class name, so destinations are compared as strings.
        return intent.getComponent().getClassName();
    }

    @Test
    public void tvAndRadioTabs() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(com.evterio.anqing.R.id.tabSecondLayout).performClick();
        // The page is found by type among the fragments; get() throws if no LiveMainFragment is
        // present.
        final View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveMainFragment).findFirst().get().getView();

        // 电视: the TV rooms, then the 广电电视 label grid below them.
        waitUntil(() -> text(page, "县新闻联播") != null && text(page, "民生直通车") != null);
        // Both the room strip and the label grid were awaited above, so either can be clicked now.
        Intent room = click(activity, text(page, "综合频道"));
        assertEquals("com.evterio.news.page.livedetail.LiveDetailActivity", target(room));
        assertEquals("l02", room.getStringExtra("LIVE_ID"));
        Intent label = click(activity, text(page, "民生直通车"));
        assertEquals("com.evterio.news.page.videos.TeleLiveVideosActivity", target(label));
        // A label sends its name in LABEL_INFO and its id lb_tv2 in LINK_URL.
        assertEquals("民生直通车", label.getStringExtra("LABEL_INFO"));
        assertEquals("lb_tv2", label.getStringExtra("LINK_URL"));

        // 广播: the radio modules, then the 广电电台 label grid.
        ViewPager pager = page.findViewById(com.evterio.base.R.id.rip2_pager);
        // trim() makes the title checks ignore surrounding whitespace.
        assertEquals("电视", pager.getAdapter().getPageTitle(0).toString().trim());
        assertEquals("广播", pager.getAdapter().getPageTitle(1).toString().trim());
        pager.setCurrentItem(1);
        // Page 1 loads separately, so a radio module and a radio label are both awaited before
        // clicking.
        waitUntil(() -> text(page, "交通音乐广播") != null && text(page, "音乐时光") != null);
        Intent module = click(activity, text(page, "交通音乐广播"));
        assertEquals("com.evterio.frequencyroom.page.room.FrequencyRoomActivity", target(module));
        // MODULE_ID is the same extra RadioRoomTest uses to build the room directly.
        assertEquals("am_fm2", module.getStringExtra("MODULE_ID"));

        // The header: search, the avatar (mine) and 报料.
        assertEquals("com.evterio.news.page.search.SearchActivity",
                target(click(activity, page.findViewById(R.id.search_layout))));
        // click climbs from the logo to its nearest view with a listener if the logo has none
        // itself.
        assertEquals("com.evterio.usercenter.MineActivity", target(click(activity, page.findViewById(R.id.home_logo))));
        Intent report = click(activity, page.findViewById(R.id.ll_add_phone));
        assertEquals("com.evterio.ugc.UgcCommonActivity", target(report));
        // The 报料 entry opens the shared UGC screen, telling it which action through WORD_TYPE.
        assertEquals("报料", report.getStringExtra("WORD_TYPE"));
    }
}
