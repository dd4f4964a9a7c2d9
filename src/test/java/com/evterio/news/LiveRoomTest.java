/*
 * Drives the live-detail screen under Robolectric and checks both what the views show and what the
 * stub server's store records. One helper starts a blank activity, lets the router launch the room
 * from it, and then starts the intent the router recorded. Another helper looks up a tab's
 * fragment among the child fragments of the screen's first fragment. The first test covers
 * playing, switching channels, commenting and toggling the favourite. The second edits a stored
 * room's start time and advances the main looper, so the screen's state poll can notice the
 * change.
 */
package com.evterio.news;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.ui.player.PlayerStandardShowBack;
import com.evterio.news.page.comment.CommentFragment;
import com.evterio.news.page.imgtext.ImageTextFragment;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live room: player and channels, viewers, pictures-and-text, comments, favourite, share, and the state poll. */
public class LiveRoomTest extends NewsTest {

    /**
     * The router needs a real activity to launch from, because its start call is recorded by that
     * activity's shadow. Starting that recorded intent means the room opens with exactly the
     * extras and target the router built.
     */
    private LiveDetailActivity open(String id) {
        android.app.Activity from = start(android.app.Activity.class, null);
        Bundle bundle = new Bundle();
        bundle.putString("LIVE_ID", id);
        Router.launchLiveDetailActivity(from, bundle);
        return start(LiveDetailActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Only the child fragments of the activity's first fragment are searched, so the tabs must be
     * hosted there. It returns null when no tab of that type exists, and the caller's getView then
     * throws.
     */
    private static Fragment tab(LiveDetailActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void liveRoomPlaysSwitchesChannelsAndTakesComments() throws Exception {
        login();
        final LiveDetailActivity activity = open("l01");
        final TextView viewers = activity.findViewById(R.id.viewCount);
        // The viewer count arrives asynchronously, so the check waits for any text first. For
        // example, 7 stored views for the room give 107 followed by the suffix.
        waitUntil(() -> viewers.getText().length() > 0);
        // the view is counted, and the room's base count (100) is added
        assertEquals((StubServer.store().count("pv", "l01") + 100) + "人参与", viewers.getText().toString());
        assertEquals("广电台", ((TextView) activity.findViewById(R.id.live_name)).getText().toString());
        final PlayerStandardShowBack player = activity.findViewById(R.id.jz_video);
        assertEquals(host + "files/live1.m3u8", player.getCurrentUrl());

        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("图文直播", tabs.getTabAt(0).getText().toString());
        assertEquals("热门评论", tabs.getTabAt(1).getText().toString());
        final RecyclerView pictures = tab(activity, ImageTextFragment.class).getView().findViewById(R.id.recyclerView);
        // The picture-and-text tab must load exactly 10 entries. The comment list only has to pass
        // one row, so the test does not depend on how many comments are stored.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 10);
        final RecyclerView comments = listOf(tab(activity, CommentFragment.class));
        waitUntil(() -> comments.getAdapter().getItemCount() > 1);

        // the second camera
        activity.findViewById(R.id.open_room).performClick();
        // The open-room button makes the channel list visible. Tapping its second row, position 1,
        // must swap the player's source to that channel's stream.
        RecyclerView channels = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, channels.getVisibility());
        row(channels, 1).performClick();
        assertEquals(host + "files/live1b.m3u8", player.getCurrentUrl());

        EditText input = activity.findViewById(R.id.editview);
        input.setText("直播很清晰");
        activity.findViewById(R.id.comment_send).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored comment is found by its content, and its ptype shows it was filed against a
        // live room.
        assertEquals("videoLive", StubServer.store().find("comments", "content", "直播很清晰").getString("ptype"));

        // 张三 has collected this room already
        android.widget.ImageView save = activity.findViewById(R.id.save_pic);
        assertEquals(R.drawable.news_icon_collection_s, shadowOf(save.getDrawable()).getCreatedFromResId());
        // The seeded user already follows this room, so the first tap deletes the follow record
        // and the second tap stores a new one with a type in its others object.
        save.performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StubServer.store().find("follows", "beFollowedId", "l01"));
        save.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LIVETYPE", StubServer.store().find("follows", "beFollowedId", "l01").getJSONObject("others").getString("type"));
        share(activity.findViewById(R.id.share_pic));
    }

    @Test
    public void aRoomNotStartedWaitsAndPlaysOnceItStarts() throws Exception {
        // No login here, since only the room's state and playback are checked.
        final LiveDetailActivity activity = open("l02");
        final TextView state = activity.findViewById(R.id.livestate);
        waitUntil(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("直播未开始，敬请期待", state.getText().toString());

        // Moving the stored start time into the past is what makes the room count as started.
        // Idling the main looper ten seconds lets a poll posted within that span run.
        StubServer.store().find("lives", "_id", "l02").put("startTime", "2024-01-01 00:00:00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> state.getVisibility() == View.GONE);
        PlayerStandardShowBack player = activity.findViewById(R.id.jz_video);
        // Only the file prefix is checked. String.valueOf turns a null URL into text, so the
        // assertion fails instead of throwing.
        assertTrue(String.valueOf(player.getCurrentUrl()).startsWith(host + "files/"));
    }
}
