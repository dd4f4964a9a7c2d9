/*
 * Opens the radio room by its MODULE_ID under Robolectric and drives it through its list: the
 * header's play button works the app-wide play service, the description expands, and scrolling
 * loads the second page of posts. A tapped post yields an Intent carrying a PostModel, which then
 * builds the post detail screen; its header plays the same stream, and its comments and 報料 button
 * each start another screen. Finding and clicking reuse the text and click helpers from
 * BroadcastTabTest, and the StubServer store is reset after each test.
 */
package com.evterio.frequencyroom;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.musicplay.Music;
import com.evterio.frequencyroom.page.notedetail.FrequencyDetailActivity;
import com.evterio.frequencyroom.page.room.FrequencyRoomActivity;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.evterio.frequencyroom.BroadcastTabTest.click;
import static com.evterio.frequencyroom.BroadcastTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The radio room (header, play/pause, posts, next page) and a post's detail (comments, 报料). */
public class RadioRoomTest extends AppTest {

    @After
    public void reset() {
        StubServer.store().reset();
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(com.evterio.base.R.id.recycler_view);
    }

    @Test
    public void roomPlaysItsStreamAndPagesItsPosts() throws Exception {
        String stream = host + "files/radio1.mp3";
        // ShadowMediaPlayer needs media info for a data source before a player can prepare it;
        // here the stream gets a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent start = new Intent().putExtra("MODULE_ID", "am_fm1");
        ActivityController<FrequencyRoomActivity> controller = Robolectric.buildActivity(FrequencyRoomActivity.class, start).setup();
        final FrequencyRoomActivity room = controller.get();
        final RecyclerView list = list(room);
        waitUntil(() -> list.getAdapter().getItemCount() == 12); // header + 10 posts + the footer
        assertNotNull(text(list, "县人民广播电台"));

        // Play, then pause, the module's stream through the app's one player.
        ImageView play = list.findViewById(R.id.play_icon);
        // The first click starts playback and the second pauses the same Music object, which is
        // why music is read once and checked again after the second click.
        play.performClick();
        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        assertEquals(stream, music.getPath());
        assertEquals("am_fm1", music.getId());
        assertTrue(music.isPlaying());
        // The icon shows an AnimationDrawable while playing and something else once paused, as the
        // paired checks after each click show.
        assertTrue(play.getDrawable() instanceof AnimationDrawable);
        play.performClick();
        assertFalse(music.isPlaying());
        assertFalse(play.getDrawable() instanceof AnimationDrawable);

        // The description opens up.
        TextView detail = list.findViewById(R.id.detail);
        detail.performClick();
        // A click lifts the description's line limit to 100, its expanded state.
        assertEquals(100, detail.getMaxLines());

        // The next page holds the last 2 posts.
        list.smoothScrollBy(0, 20000);
        // Scrolling 20000 px passes the end of the list and asks for the next page; 14 rows means
        // header, 12 posts and footer, so the second page added two posts.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        // Position 13 is the footer; scrolling to it lays out the last post so text can find it.
        list.scrollToPosition(13);
        waitUntil(() -> text(list, "am_fm1节目单：第12档节目《听见家乡》") != null);

        // Leaving the room pauses what plays.
        play.performClick();
        // Re-read after the third click, so the checks follow whatever Music the service now
        // plays.
        music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        assertTrue(music.isPlaying());
        // The full lifecycle is run rather than only finishing, so whichever callback pauses
        // playback is reached.
        controller.pause().stop().destroy();
        assertFalse(music.isPlaying());
    }

    @Test
    public void postDetailShowsCommentsAndOpensThreadAndReport() throws Exception {
        final FrequencyRoomActivity room = Robolectric.buildActivity(FrequencyRoomActivity.class,
                new Intent().putExtra("MODULE_ID", "am_fm1")).setup().get();
        waitUntil(() -> text(list(room), "am_fm1节目单：第1档节目《听见家乡》") != null);
        // click climbs from the post's text to its row and returns the start of
        // FrequencyDetailActivity.
        Intent open = click(room, text(list(room), "am_fm1节目单：第1档节目《听见家乡》"));
        assertEquals(FrequencyDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post travels as a Parcelable PostModel under the note extra; the same Intent builds
        // the detail screen below.
        PostModel post = open.getParcelableExtra("note");
        assertEquals("pf_am_fm1_01", post.getPostId());

        final FrequencyDetailActivity detail = Robolectric.buildActivity(FrequencyDetailActivity.class, open).setup().get();
        final RecyclerView list = list(detail);
        waitUntil(() -> list.getAdapter().getItemCount() == 12); // header + 10 comments + the footer
        assertNotNull(text(list, "主播阿明"));
        // The header plays the room's stream, which the room handed to its posts.
        list.findViewById(R.id.play_icon).performClick();
        assertEquals(host + "files/radio1.mp3", RippleApi.getInstance().getPlayService().getPlayingMusic().getPath());
        list.smoothScrollBy(0, 20000);
        // The second page adds two comments: 14 rows are header, 12 comments and footer.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);

        // A comment opens its thread.
        list.scrollToPosition(1);
        // Scrolling back to position 1 brings the first comment row into view, where comment 12 is
        // expected.
        waitUntil(() -> text(list, "节目互动12：喜欢这档节目") != null);
        Intent thread = click(detail, text(list, "节目互动12：喜欢这档节目"));
        assertEquals("com.evterio.news.page.comment.CommentDetailActivity", thread.getComponent().getClassName());
        assertEquals("audioLive", thread.getStringExtra("TYPE"));
        assertEquals("broadcast", thread.getStringExtra("VIDEO_TYPE"));
        // The title in CURRENT_URL is percent-encoded, so the expected suffix runs the comment
        // text through Uri.encode before matching.
        assertTrue(thread.getStringExtra("CURRENT_URL").endsWith("pf_am_fm1_01&title=" + Uri.encode("节目互动12：喜欢这档节目")));

        // 报料 opens the create screen as a comment on this post.
        Intent report = click(detail, detail.findViewById(R.id.ugcCreateImage));
        assertEquals("com.evterio.ugc.createugc.UgcCreateActivity", report.getComponent().getClassName());
        // The default of -1 makes a missing type fail instead of passing as 0.
        assertEquals(0, report.getIntExtra("type", -1));
        assertEquals("pf_am_fm1_01", report.getStringExtra("id"));
        assertEquals("am_fm1", report.getStringExtra("parentId"));
        assertEquals("u2002", report.getStringExtra("userId"));
        assertEquals("broadcast", report.getStringExtra("commentType"));
    }
}
