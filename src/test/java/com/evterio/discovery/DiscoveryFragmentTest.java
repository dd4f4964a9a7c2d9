/*
 * Opens MainActivity, switches to the third tab, finds that tab's fragment by the tag its pager
 * gives it, and waits until both service grids have loaded. The tests read the shown texts in
 * layout order to check the grids' headings and entries. They also click cells to check which
 * screen each one starts and with what extras, and that an offline service only shows a toast.
 */
package com.evterio.discovery;

import android.content.Intent;
import android.view.View;

import com.evterio.anqing.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoveryFragmentTest extends DiscoveryScreens {

    private MainActivity activity;
    private View page;

    @Before
    public void openServicesTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(com.evterio.anqing.R.id.tabThirdLayout).performClick();
        page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + com.evterio.anqing.R.id.main_pager + ":2").getView();
        // Both grid titles must show before any test reads the page.
        waitUntil(() -> texts().contains("便民服务") && texts().contains("政务服务"));
    }

    private List<String> texts() {
        return texts(page);
    }

    @Test
    public void showsBothGridsWithTheFixedEntriesFirst() {
        List<String> t = texts();
        // The page title is the first text shown.
        assertEquals("服务", t.get(0));
        // 政务服务 is first whichever reply came first; 便民服务 opens with 报料, 二手交易, 实时路况.
        assertEquals(Arrays.asList("政务服务", "更多", "社保查询", "公积金查询"), t.subList(1, 5));
        int convenience = t.indexOf("便民服务");
        // 医保服务 belongs to the government grid, so finding 便民服务 after it places the convenience
        // grid below that grid.
        assertTrue(convenience > t.indexOf("医保服务"));
        assertEquals(Arrays.asList("便民服务", "更多", "报料", "二手交易", "实时路况", "政风行风", "党委会", "水电缴费"),
                t.subList(convenience, convenience + 8));
    }

    @Test
    public void cellsOpenTheirScreenByBusinessType() throws Exception {
        click(page, "报料");
        // Both entries open the same UGC screen, and WORD_TYPE alone tells them apart.
        assertEquals("报料", started(activity, "com.evterio.ugc.UgcCommonActivity").getStringExtra("WORD_TYPE"));
        click(page, "二手交易");
        assertEquals("二手", started(activity, "com.evterio.ugc.UgcCommonActivity").getStringExtra("WORD_TYPE"));
        click(page, "实时路况");
        started(activity, "com.evterio.discovery.page.roadcondition.RoadConditionActivity");
        click(page, "政风行风");
        started(activity, "com.evterio.discovery.page.government.GovernmentActivity");
        click(page, "党委会");
        started(activity, "com.evterio.discovery.page.partycommittee.PartyCommitteeActivity");

        // Type 0: the label's detail decides; an online page opens with the label name as title.
        click(page, "社保查询");
        // A type 0 cell looks up the label's detail first, so the test waits for the start instead
        // of checking it at once.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = started(activity, "com.evterio.news.page.htmlcontent.WebViewActivity");
        // The URL is host plus the link page path, with the label passed as the title parameter.
        assertEquals(host + "h5/pages/link.html?title=社保查询", web.getStringExtra("WEB_URL"));
        assertEquals("社保查询", web.getStringExtra("WEB_TITLE"));

        // Offline (outerStatus "0") only tells so.
        ShadowToast.reset();
        click(page, "医保服务");
        waitUntil(() -> "该服务已下线！".equals(ShadowToast.getTextOfLatestToast()));
        // No Activity was started for the offline service.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
