/*
 * Tests the circle tab: its feed of a label strip followed by paged posts, the all-masters grid, a
 * master's page with follow and post actions, and a note's detail with likes, comments and
 * replies. Most tests host the feed fragment alone in a bare AppCompatActivity, so only one list
 * is involved. Each test reads the stub server's store to compute expected counts, and sometimes
 * adds copied records to it. Unlike the news tests, rows are taken from laid-out views found by
 * adapter position, because taps and bound text are checked on real row views. After every test
 * the user is logged out, a view-count refresh flag is cleared and the store is reset, so no edit
 * reaches the next test.
 */
package com.evterio.seedingmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.anqing.MainActivity;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.seedingmaster.page.allmaster.AllMasterListActivity;
import com.evterio.seedingmaster.page.list.SeedingMasterHoriPicsView;
import com.evterio.seedingmaster.page.list.SeedingMasterListFragment;
import com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity;
import com.evterio.seedingmaster.page.notedetail.NoteDetailActivity;
import com.evterio.stubserver.Store;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab: the feed with its strip, all masters, a master's page and a note's detail. */
public class CircleTest extends AppTest {

    /**
     * Runs after each test, failed ones included, so a signed-in session, the refresh flag and
     * store edits never carry over.
     */
    @After
    public void logoutAndReset() {
        IService.getService(IUserData.class).loginOut();
        // The flag lives on a singleton that outlives any one activity, so it is cleared here
        // explicitly.
        ViewCountApi.getInstance().setRefreshItem(false);
        StubServer.store().reset();
    }

    /** Logs in as the seeded 张三 (u1001) through the login screen. */
    public static void login() throws Exception {
        signIn("13800000001", "123456");
    }

    public static Intent nextStarted() {
        // Intents are read from the application's shadow rather than one activity's, so a tap in
        // any screen is seen. Each call removes the oldest recorded intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is dropped once the screen has been created, started, resumed and shown,
        // so these screens are never paused or destroyed by the test.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view under root showing exactly that text, or null. */
    public static View withText(View root, String text) {
        // The search is depth-first with children in order, so the first match in layout order
        // wins. The text must be equal, not just contained.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows of a paged list, less its loading footer. */
    public static int rows(RecyclerView list) {
        // Assumes the adapter always ends with exactly one footer item; for example, 11 adapter
        // items mean 10 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    /** The view of a list's row, laid out (scrolled to) first. */
    public static View row(final RecyclerView list, final int position) throws Exception {
        // An AtomicReference carries the view out of the lambda, which can only capture
        // effectively final locals.
        final AtomicReference<View> view = new AtomicReference<>();
        waitUntil(() -> {
            // Each attempt idles the main looper for 20 ms, so posted layout and adapter work runs
            // before the holder is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // While a layout or adapter update is pending, positions can still shift, so no holder
            // is taken yet.
            if (list.isLayoutRequested() || list.hasPendingAdapterUpdates()) {
                return false;
            }
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                // A position off screen has no holder, so the list is scrolled there and the next
                // attempt finds it laid out.
                list.scrollToPosition(position);
                return false;
            }
            view.set(holder.itemView);
            return true;
        });
        return view.get();
    }

    /** Lets the replies still on their way in (a header's like check) arrive first. */
    public static void settle() throws Exception {
        // The condition ignores app state and turns true only once 500 ms of wall-clock time have
        // passed.
        final long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView feedOf(Activity activity) {
        return activity.findViewById(com.evterio.base.R.id.recycler_view);
    }

    private static RecyclerView openFeed() {
        // A bare AppCompatActivity keeps the feed the only list on screen. commitNow adds the
        // fragment synchronously, so the list can be found as soon as this returns.
        Activity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        ((android.support.v7.app.AppCompatActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SeedingMasterListFragment.newInstance("主播圈")).commitNow();
        return feedOf(host);
    }

    /** The stored follow of a user, or null. */
    private static class BaseRoutesView {
        /**
         * Returns the first follow matching both the fan and the followed id, or null when none
         * exists. The test relies on that null to show an unfollow removed the record.
         */
        static JSONObject follow(String user, String id) {
            java.util.List<JSONObject> l = StubServer.store().where("follows",
                    f -> user.equals(f.getString("fansId")) && id.equals(f.getString("beFollowedId")));
            return l.isEmpty() ? null : l.get(0);
        }
    }

    private static int anchorPosts() {
        // Counts only anchor posts flagged isCache yes, the set the feed pages through, and so the
        // paging loop's stopping point.
        return StubServer.store().where("posts", p -> "anchor".equals(p.getString("type"))
                && "yes".equals(p.getString("isCache"))).size();
    }

    @Test
    public void circleTabShowsStripAndPostsPageByPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This tap selects main pager page 3; the fragment tagged with that page holds the circle
        // feed.
        main.findViewById(com.evterio.anqing.R.id.tabFourthLayout).performClick();
        // the circle tab's own feed (the news and activities tabs hold lists too)
        final RecyclerView feed = main.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + com.evterio.anqing.R.id.main_pager + ":3").getView().findViewById(com.evterio.base.R.id.recycler_view);
        // 11 rows: the strip plus a first page of ten posts.
        waitUntil(() -> rows(feed) == 11);
        // Row 0 is the strip of the module's labels, then the first page of posts.
        View strip = row(feed, 0);
        assertTrue(strip instanceof SeedingMasterHoriPicsView);
        assertEquals("当红主播", text(strip, R.id.typeName));
        // The strip holds one child view per label, ten here.
        assertEquals(10, ((ViewGroup) strip.findViewById(R.id.horiPicsContent)).getChildCount());
        assertNotNull(withText(strip, "李主播"));
        // A post shows its support count from the stand-in.
        View post = row(feed, 1);
        // The post's shown content leads back to its stored record and then to its support count.
        // The label drops the number when the count is zero or below; for example, a count of 3
        // gives the label followed by a space and 3.
        JSONObject shown = StubServer.store().find("posts", "content", text(post, com.evterio.base.R.id.comment));
        int support = StubServer.store().count("support", shown.getString("postId"));
        assertEquals(support <= 0 ? "点赞" : "点赞 " + support, text(post, com.evterio.base.R.id.like));

        // Each scroll to the end appends the next page once, until a page comes back empty.
        final int total = anchorPosts();
        // Expected rows start at 21, the strip plus two pages, and grow by ten but never past
        // total plus one. For example, 35 posts give 21, 31, then 36, where the loop stops.
        for (int expected = 21; ; expected = Math.min(expected + 10, total + 1)) {
            final int want = expected;
            feed.smoothScrollBy(0, 100000);
            // Each scroll must bring exactly one more page; a repeated or skipped page would miss
            // the expected count and time out.
            waitUntil(() -> rows(feed) == want);
            if (want == total + 1) {
                break;
            }
        }

        // Pulling to refresh starts over: the strip, then page 1 with a new top post first.
        JSONObject top = (JSONObject) StubServer.store().find("posts", "postId", shown.getString("postId")).clone();
        // The clone keeps the copied post's type, label and isCache, so it still belongs in the
        // feed. Only its id, content and top flag change.
        top.put("postId", "p_new");
        top.put("content", "置顶新帖");
        top.put("isTop", 1);
        StubServer.store().add("posts", top);
        ((com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout) ((View) feed.getParent()).findViewById(
                com.evterio.base.R.id.list_root)).autoRefresh();
        // After refresh the list is back to one page, and the new top post sits directly under the
        // strip at row 1.
        waitUntil(() -> rows(feed) == 11 && "置顶新帖".equals(text(row(feed, 1), com.evterio.base.R.id.comment)));
        assertTrue(row(feed, 0) instanceof SeedingMasterHoriPicsView);
    }

    @Test
    public void feedKeepsTheStripFirstAndShowsWhatExists() throws Exception {
        // The two halves start from different store states: first with every anchor post removed,
        // then, after a reset, with the module's labels removed.
        Store s = StubServer.store();
        // No posts: the strip stands alone.
        s.remove("posts", p -> "anchor".equals(p.getString("type")));
        final RecyclerView stripOnly = openFeed();
        // With no posts the footer is the only other item, so one row means the strip alone.
        waitUntil(() -> rows(stripOnly) == 1);
        assertTrue(row(stripOnly, 0) instanceof SeedingMasterHoriPicsView);

        // No labels: the posts alone.
        s.reset();
        s.remove("labels", l -> "主播圈".equals(l.getString("moduleName")));
        final RecyclerView postsOnly = openFeed();
        // Without labels no strip row is added, so ten rows are the first page of posts.
        waitUntil(() -> rows(postsOnly) == 10);
        assertFalse(row(postsOnly, 0) instanceof SeedingMasterHoriPicsView);
    }

    @Test
    public void moreOpensAllMastersPageByPage() throws Exception {
        final RecyclerView feed = openFeed();
        waitUntil(() -> rows(feed) == 11);
        // The strip's more button opens the all-masters grid; the recorded intent is then started
        // as that screen.
        row(feed, 0).findViewById(R.id.moreMaster).performClick();
        Intent intent = nextStarted();
        assertEquals(AllMasterListActivity.class.getName(), intent.getComponent().getClassName());
        final Activity all = open(AllMasterListActivity.class, intent);
        final RecyclerView grid = feedOf(all);
        // The grid shows ten masters first, and one scroll brings the remaining two, twelve in
        // all.
        waitUntil(() -> rows(grid) == 10);
        grid.smoothScrollBy(0, 100000);
        waitUntil(() -> rows(grid) == 12);
        // A cell opens that master's page.
        row(grid, 0).performClick();
        assertEquals("lb_anchor1", nextStarted().getStringExtra("LABEL_INFO"));
    }

    @Test
    public void masterPageFollowsAndPostsAfterLogin() throws Exception {
        final RecyclerView feed = openFeed();
        waitUntil(() -> rows(feed) == 11);
        // Tapping the strip's first item opens that master's page with its label id and label type
        // 1.
        row(feed, 0).findViewById(R.id.itemView).performClick();
        Intent intent = nextStarted();
        assertEquals("lb_anchor1", intent.getStringExtra("LABEL_INFO"));
        assertEquals(1, intent.getIntExtra("LABEL_TYPE", 0));

        // Logged out: the header and the label's posts show; follow and post ask for login first.
        final MasterDetailActivity loggedOut = open(MasterDetailActivity.class, intent);
        // Expected posts for this label are those with its label id flagged isCache yes. Both the
        // list and the publish count must match this number.
        final int posts = StubServer.store().where("posts", p -> "lb_anchor1".equals(p.getString("labelId"))
                && "yes".equals(p.getString("isCache"))).size();
        waitUntil(() -> "李主播".equals(text(loggedOut.getWindow().getDecorView(), R.id.name))
                && rows(loggedOut.findViewById(R.id.recyclerView)) == posts);
        assertEquals(String.valueOf(posts), text(loggedOut.getWindow().getDecorView(), R.id.publishCount));
        assertEquals("+关注", text(loggedOut.getWindow().getDecorView(), R.id.focus));
        // While logged out, both the follow and post buttons start the login screen instead of
        // acting.
        loggedOut.findViewById(R.id.focus).performClick();
        assertEquals("com.evterio.usercenter.login.LoginActivity", nextStarted().getComponent().getClassName());
        loggedOut.findViewById(R.id.seedBtn).performClick();
        assertEquals("com.evterio.usercenter.login.LoginActivity", nextStarted().getComponent().getClassName());

        // Logged in as a follower: unfollow, then follow again, counted on the page and stored.
        login();
        final MasterDetailActivity page = open(MasterDetailActivity.class, intent);
        final View root = page.getWindow().getDecorView();
        // Fans are counted from every stored follow of the label. The seeded user is one of them,
        // so the button must start as followed.
        final int fans = StubServer.store().where("follows", f -> "lb_anchor1".equals(f.getString("beFollowedId"))).size();
        waitUntil(() -> "已关注".equals(text(root, R.id.focus)) && String.valueOf(fans).equals(text(root, R.id.focusCount))
                && rows(page.findViewById(R.id.recyclerView)) == posts);
        // Unfollowing lowers the shown count by one and deletes the stored record.
        page.findViewById(R.id.focus).performClick();
        waitUntil(() -> "关注".equals(text(root, R.id.focus)));
        assertEquals(String.valueOf(fans - 1), text(root, R.id.focusCount));
        assertNull(BaseRoutesView.follow("u1001", "lb_anchor1"));
        Thread.sleep(1100); // the follow button takes one tap a second
        page.findViewById(R.id.focus).performClick();
        waitUntil(() -> "已关注".equals(text(root, R.id.focus)));
        assertEquals(String.valueOf(fans), text(root, R.id.focusCount));
        // Following again stores a new record of type fans that carries the master's name.
        JSONObject follow = BaseRoutesView.follow("u1001", "lb_anchor1");
        assertEquals("fans", follow.getString("beFollowedType"));
        assertEquals("李主播", follow.getString("beFollowedName"));

        // The post button opens the create screen in post mode; a post opens its detail, both with
        // the label's isCache.
        page.findViewById(R.id.seedBtn).performClick();
        // The create screen gets type 1, the label id and the label's isCache.
        Intent create = nextStarted();
        assertEquals("com.evterio.ugc.createugc.UgcCreateActivity", create.getComponent().getClassName());
        assertEquals(1, create.getIntExtra("type", -1));
        assertEquals("lb_anchor1", create.getStringExtra("id"));
        assertEquals("yes", create.getStringExtra("isCache"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first post on the master's page opens its note detail, also carrying isCache.
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("yes", detail.getStringExtra("isCache"));
    }

    @Test
    public void noteDetailLikesAndComments() throws Exception {
        final RecyclerView feed = openFeed();
        waitUntil(() -> rows(feed) == 11);
        View post = row(feed, 1);
        // The post id is found through the row's content text, so the test does not depend on
        // which post sorts first.
        final String postId = StubServer.store().find("posts", "content", text(post, com.evterio.base.R.id.comment)).getString("postId");
        post.performClick();
        final Intent intent = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The app's comment setting (seeded "show at once") goes along as isCache.
        assertEquals("yes", intent.getStringExtra("isCache"));

        // Another user's seeded comment is copied onto this post with a fixed comment id, giving
        // the reply step a known target.
        JSONObject byLi = (JSONObject) StubServer.store().find("comments", "doCommentId", "u1002").clone();
        byLi.put("sid", postId);
        byLi.put("commentId", "c_li");
        StubServer.store().add("comments", byLi);
        login();
        // Opened after login, so likes and comments act for the signed-in user.
        ActivityController<NoteDetailActivity> controller = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup();
        final NoteDetailActivity note = controller.get();
        final RecyclerView list = note.findViewById(com.evterio.base.R.id.recycler_view);
        final int comments = StubServer.store().where("comments", c -> postId.equals(c.getString("sid"))).size();
        // One header row plus one row for each stored comment on the post, the copied one
        // included.
        waitUntil(() -> rows(list) == 1 + comments);
        final View header = row(list, 0);
        final int before = StubServer.store().count("support", postId);
        // Waiting here keeps a late like-check reply from resetting the header after the tap.
        settle();

        // The first tap adds one to the support count and stores a likes record. The second tap
        // removes the record and brings back the original label.
        header.findViewById(R.id.likeLayout).performClick();
        waitUntil(() -> ("点赞 " + (before + 1)).equals(text(header, R.id.likeNum)));
        assertEquals(before + 1, StubServer.store().count("support", postId));
        assertNotNull(StubServer.store().find("likes", "beLikeId", postId));
        header.findViewById(R.id.likeLayout).performClick();
        waitUntil(() -> StubServer.store().find("likes", "beLikeId", postId) == null
                && (before <= 0 ? "点赞" : "点赞 " + before).equals(text(header, R.id.likeNum)));

        EditText input = note.findViewById(R.id.commentContent);
        input.setText("说得好");
        note.findViewById(R.id.commentSend).performClick();
        // The comment is stored with the post id as its sid and the signed-in user as its author;
        // the input clears once it has been sent.
        waitUntil(() -> StubServer.store().find("comments", "content", "说得好") != null);
        JSONObject stored = StubServer.store().find("comments", "content", "说得好");
        assertEquals(postId, stored.getString("sid"));
        assertEquals("u1001", stored.getString("doCommentId"));
        waitUntil(() -> input.getText().length() == 0);

        // A reply to another user's comment names that comment.
        View other = row(list, 1);
        // Row 1 is the copied comment. Its add button switches the input into reply mode, which
        // the hint shows.
        assertEquals("李四", text(other, R.id.name));
        other.findViewById(R.id.add).performClick();
        assertEquals("回复：李四", input.getHint().toString());
        input.setText("同意");
        note.findViewById(R.id.commentSend).performClick();
        waitUntil(() -> StubServer.store().find("comments", "content", "同意") != null);
        // The reply is stored against the copied comment, with ptype comment and pid c_li, and
        // names that comment's author.
        JSONObject reply = StubServer.store().find("comments", "content", "同意");
        assertEquals("comment", reply.getString("ptype"));
        assertEquals("c_li", reply.getString("pid"));
        assertEquals("李四", reply.getString("beCommentedName"));

        // Opened again, the note lists the new comments first.
        final NoteDetailActivity again = open(NoteDetailActivity.class, intent);
        final RecyclerView list2 = again.findViewById(com.evterio.base.R.id.recycler_view);
        // The header, the original comments and both new ones are listed newest first, so the
        // reply is row 1 and the earlier comment is row 2.
        waitUntil(() -> rows(list2) == 3 + comments);
        assertEquals("说得好", text(row(list2, 2), R.id.content));
    }
}
