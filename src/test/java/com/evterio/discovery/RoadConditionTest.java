package com.evterio.discovery;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ViewCountApi;
import com.evterio.discovery.page.roadcondition.RoadConditionActivity;
import com.evterio.discovery.page.roadcondition.RoadConditionFragment;
import com.evterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoadConditionTest extends DiscoveryScreens {

    @After
    public void resetStore() {
        StubServer.store().reset();
    }

    @Test
    public void listsTrafficPostsPageByPageAndOpensTheirDetail() throws Exception {
        ActivityController<RoadConditionActivity> controller = Robolectric.buildActivity(RoadConditionActivity.class).setup();
        RoadConditionActivity activity = controller.get();
        View root = activity.findViewById(R.id.container);
        waitUntil(() -> texts(root).contains("城东大道车流量大，通行缓慢。（1）"));
        List<String> t = texts(root);
        assertEquals("实时路况", t.get(0));
        // content, then the date (older than 30 days: month-day) and the remark badge
        assertEquals("05-20", t.get(t.indexOf("城东大道车流量大，通行缓慢。（1）") + 1));
        assertEquals("拥堵", t.get(t.indexOf("城东大道车流量大，通行缓慢。（1）") + 2));

        // The row opens the post detail with the post and its like count from the stand-in.
        click(root, "城东大道车流量大，通行缓慢。（1）");
        Intent detail = started(activity, "com.evterio.ugc.ugcdetail.PostingDetailActivity");
        JSONObject info = JSON.parseObject(detail.getStringExtra("info"));
        assertEquals("pt01", info.getString("docid"));
        assertEquals(4, info.getIntValue("likeNum"));
        assertEquals("traffic", detail.getStringExtra("type"));

        // Back from the detail with a new count: the tapped row takes it.
        ViewCountApi.getInstance().setViewCount(9);
        ViewCountApi.getInstance().setRefreshItem(true);
        controller.pause().resume();
        click(root, "城东大道车流量大，通行缓慢。（1）");
        info = JSON.parseObject(started(activity, "com.evterio.ugc.ugcdetail.PostingDetailActivity").getStringExtra("info"));
        assertEquals(9, info.getIntValue("likeNum"));

        // A pull to refresh shows the new first page in place of the rows it had.
        StubServer.store().remove("posts", p -> "pt01".equals(p.getString("postId")));
        ((RoadConditionFragment) activity.getSupportFragmentManager().getFragments().get(0)).startRefresh();
        waitUntil(() -> !texts(root).contains("城东大道车流量大，通行缓慢。（1）"));
        assertEquals(StubServer.store().find("posts", "postId", "pt02").getString("content"), texts(root).get(1));

        // The second page (13 posts, 10 a page) arrives when the list is scrolled to its end.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(root).contains("城东大道车流量大，通行缓慢。（13）");
        });

        // The title bar's back button closes the screen.
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
