package com.evterio.frequencyroom;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.frequencyroom.page.livelist.LiveListFragment;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveHoriPicsView;
import com.evterio.frequencyroom.page.livelist.items.ItemTeleLivemiddleView;
import com.evterio.frequencyroom.page.room.FrequencyRoomActivity;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules under the broadcast tab: how a list tab joins its rooms or modules with its labels, and the room's paging count. */
public class FrequencyRulesTest extends AppTest {

    @After
    public void reset() {
        StubServer.store().reset();
    }

    private static LiveListFragment open(int type) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveListFragment tab = LiveListFragment.newInstance(type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Each list row as "rooms:n" (the rows of a room or module strip) or "labels:n" (the grid's cells). */
    private static List<String> rows(LiveListFragment tab) {
        RecyclerView list = tab.getView().findViewById(com.evterio.base.R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ItemLiveHoriPicsView) {
                rows.add("rooms:" + ((ViewGroup) row).getChildCount());
            } else if (row instanceof ItemTeleLivemiddleView) {
                rows.add("labels:" + ((RecyclerView) row.findViewById(R.id.mRv)).getAdapter().getItemCount());
            }
        }
        return rows;
    }

    private static String joined(LiveListFragment tab) {
        return String.join(",", rows(tab));
    }

    @Test
    public void tvTabJoinsTvRoomsWithItsLabelsOnceAndKeepsRoomsWithoutLabels() throws Exception {
        final LiveListFragment tv = open(1);
        // Only the TV channels make the strip (not the paged live rooms), and the 广电电视 labels follow.
        waitUntil(() -> "rooms:3,labels:4".equals(joined(tv)));

        // A reload rebuilds the rows rather than adding to them; without labels the rooms stay alone.
        StubServer.store().remove("labels", l -> "广电电视".equals(l.getString("moduleName")));
        tv.startRefresh();
        waitUntil(() -> "rooms:3".equals(joined(tv)));
    }

    @Test
    public void radioTabJoinsBroadcastModulesWithItsLabels() throws Exception {
        final LiveListFragment radio = open(2);
        waitUntil(() -> "rooms:3,labels:3".equals(joined(radio)));
        StubServer.store().remove("appModules", m -> "broadcast".equals(m.getString("type")));
        radio.startRefresh();
        waitUntil(() -> "labels:3".equals(joined(radio)));
    }

    @Test
    public void roomCountsTheHeaderOnlyOnItsFirstPage() throws Exception {
        // 11 posts: page 2 holds one post, which must not read as "no more".
        StubServer.store().remove("posts", p -> "pf_am_fm1_12".equals(p.getString("postId")));
        FrequencyRoomActivity room = Robolectric.buildActivity(FrequencyRoomActivity.class,
                new Intent().putExtra("MODULE_ID", "am_fm1")).setup().get();
        final RecyclerView list = room.findViewById(com.evterio.base.R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.smoothScrollBy(0, 20000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        waitUntil(() -> list.findViewById(com.evterio.base.R.id.loading_end_footer_layout) != null);
        View end = list.findViewById(com.evterio.base.R.id.loading_end_footer_layout);
        assertEquals(View.GONE, end.getVisibility());
        // The next (empty) page ends the list.
        list.smoothScrollBy(0, 20000);
        waitUntil(() -> end.getVisibility() == View.VISIBLE);
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
