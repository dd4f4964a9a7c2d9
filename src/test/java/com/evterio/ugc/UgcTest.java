/*
 * Exercises the posting screens against the stub server's store. It covers the feed activity, the
 * create screen with media returned by a faked system picker, the publish service, the post detail
 * and the user's own list. Screens are opened with helpers from CircleTest, and tests poll with
 * waitUntil until the store or the RecyclerView rows reach the expected state, since replies come
 * back on the main looper. Expected counts are read from the store rather than fixed. After each
 * test the user is logged out, the view-count refresh flag is cleared and the store is reset,
 * because tests add rows and counts.
 */
package com.evterio.ugc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.stubserver.Store;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;
import com.evterio.ugc.createugc.UgcCreateActivity;
import com.evterio.ugc.myugc.MyUgcActivity;
import com.evterio.ugc.ugcdetail.PostingDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.evterio.seedingmaster.CircleTest.login;
import static com.evterio.seedingmaster.CircleTest.nextStarted;
import static com.evterio.seedingmaster.CircleTest.open;
import static com.evterio.seedingmaster.CircleTest.row;
import static com.evterio.seedingmaster.CircleTest.rows;
import static com.evterio.seedingmaster.CircleTest.settle;
import static com.evterio.seedingmaster.CircleTest.text;
import static com.evterio.seedingmaster.CircleTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports and posts: the 报料 feed, creating with picked media, publishing, post detail, my posts. */
public class UgcTest extends AppTest {

    /**
     * Undoes what tests change: the signed-in user, the refresh flag on the view-count singleton,
     * and rows and counts added to the store.
     */
    @After
    public void logoutAndReset() {
        IService.getService(IUserData.class).loginOut();
        ViewCountApi.getInstance().setRefreshItem(false);
        StubServer.store().reset();
    }

    /**
     * The feed activity takes its category from the WORD_TYPE extra; tests pass the same text the
     * store keeps in workMark.
     */
    private static Intent feedIntent(String wordType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcCommonActivity.class);
        intent.putExtra("WORD_TYPE", wordType);
        return intent;
    }

    /**
     * The feed, detail and my-posts screens all use the base module's recycler_view id, so this
     * one lookup serves all three.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(com.evterio.base.R.id.recycler_view);
    }

    /**
     * Counts ugc rows whose workMark equals mark; this is used as the full expected length of a
     * feed once every page has loaded.
     */
    private static int reports(String mark) {
        return StubServer.store().where("ugc", u -> mark.equals(u.getString("workMark"))).size();
    }

    /**
     * Writes a small cache file whose content is "bytes of " plus its name, so an uploaded copy
     * can be matched back by content. An earlier file with the same name is overwritten. Returns
     * the absolute path.
     */
    private static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("bytes of " + name).getBytes("UTF-8"));
        }
        return f.getAbsolutePath();
    }

    /** Taps the add cell, picks the menu entry and answers the system picker with the files. */
    private static void pick(UgcCreateActivity create, String menu, String... paths) throws Exception {
        // The add cell is always the last grid item, so it is found at itemCount - 1.
        RecyclerView grid = create.findViewById(R.id.recyclerView);
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.addmore).performClick();
        // The add cell opens a dialog menu, and the entry is chosen by its visible text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), menu).performClick();
        // The menu must start a GET_CONTENT picker for a result. The reply puts every path, as a
        // file Uri, into one ClipData: the first path as its base item and the rest added after
        // it.
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent result = new Intent();
        // paths needs at least one entry, or paths[0] throws.
        result.setClipData(ClipData.newRawUri("", Uri.fromFile(new File(paths[0]))));
        for (int i = 1; i < paths.length; i++) {
            result.getClipData().addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        }
        // Delivers RESULT_OK with the clip to the create screen, as a returning picker would.
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    /**
     * Types the content and taps the right title button. The screen must finish at once, so
     * callers check the store later with waitUntil.
     */
    private static void submit(UgcCreateActivity create, String content) {
        ((EditText) create.findViewById(R.id.contentEdit)).setText(content);
        create.findViewById(R.id.rightText).performClick();
        assertTrue(create.isFinishing());
    }

    @Test
    public void reportFeedShowsCountsAndAddsEachPageOnce() throws Exception {
        // Gives ug001 four supports before loading. A count of 4 then shows as "点赞 4".
        StubServer.store().addCount("support", "ug001", 4);
        Activity feed = open(UgcCommonActivity.class, feedIntent("报料"));
        final RecyclerView list = list(feed);
        // The first page holds ten rows. Each row's like label is the bare word when the stored
        // count is zero or less; otherwise it is the word, a space and the count.
        waitUntil(() -> rows(list) == 10);
        for (int i = 0; i < 10; i++) {
            View item = row(list, i);
            // Rows are matched to store records by their shown text, so the check does not depend
            // on feed order.
            JSONObject shown = StubServer.store().find("ugc", "srcontent", text(item, R.id.expandable_text));
            int support = StubServer.store().count("support", shown.getString("docid"));
            assertEquals(support <= 0 ? "点赞" : "点赞 " + support, text(item, R.id.likeCount));
        }
        // The second (last) page is added once: not twice, not dropped.
        list.smoothScrollBy(0, 100000);
        // The total is taken from the store, so the wait passes only once every report row is on
        // the list.
        final int total = reports("报料");
        waitUntil(() -> rows(list) == total);

        // A row opens the post's detail.
        row(list, 0).performClick();
        // nextStarted returns the activity the row started; the detail screen must be opened with
        // type "content".
        Intent detail = nextStarted();
        assertEquals(PostingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("content", detail.getStringExtra("type"));
    }

    @Test
    public void reportWithPicturesReachesTheStandInAndTheFeed() throws Exception {
        // Before login, the create button only leads to the login screen.
        Activity feed = open(UgcCommonActivity.class, feedIntent("报料"));
        feed.findViewById(R.id.ugcCreateImage).performClick();
        assertEquals("com.evterio.usercenter.login.LoginActivity", nextStarted().getComponent().getClassName());

        // After login, the feed loads its first page before create is tried again. The create
        // screen is started with the WORD_TYPE value checked here, not with the category text.
        login();
        final RecyclerView list = list(feed);
        waitUntil(() -> rows(list) == 10);
        feed.findViewById(R.id.ugcCreateImage).performClick();
        Intent intent = nextStarted();
        assertEquals("wW0NyK", intent.getStringExtra("WORD_TYPE"));
        UgcCreateActivity create = open(UgcCreateActivity.class, intent);
        // Three pictures plus the add cell make four grid items. Deleting item 0 drops a.png and
        // leaves b.png, c.png and the add cell.
        pick(create, "图片", file("a.png"), file("b.png"), file("c.png"));
        RecyclerView grid = create.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.delete).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        submit(create, "路口积水很深");

        // The stored report keeps the two remaining pictures in order, so index 1 is c.png. Its
        // stored bytes, looked up by the last path segment of iurl, must read back as "bytes of
        // c.png".
        Store s = StubServer.store();
        waitUntil(() -> s.find("ugc", "srcontent", "路口积水很深") != null);
        JSONObject report = s.find("ugc", "srcontent", "路口积水很深");
        assertEquals("报料", report.getString("workMark"));
        assertEquals("u1001", report.getString("ugc_userId"));
        assertEquals(2, report.getJSONArray("images").size());
        String url = report.getJSONArray("images").getJSONObject(1).getString("iurl");
        assertEquals("bytes of c.png", new String(s.file(url.substring(url.lastIndexOf('/') + 1)), "UTF-8"));
        // Polled separately because the store row can appear before the service reports the
        // publish as over.
        waitUntil(() -> !IService.getService(IPublish.class).isPublishing());
        // The feed reloads when the publish ends and shows the report first.
        waitUntil(() -> "路口积水很深".equals(text(row(list, 0), R.id.expandable_text)));
    }

    @Test
    public void videoReportShowsProgressOnTheFeedAndCancels() throws Exception {
        login();
        // The controller is kept so the feed can be paused while the create screen submits and
        // resumed afterwards. The progress bar must be showing on resume.
        ActivityController<UgcCommonActivity> controller = Robolectric.buildActivity(UgcCommonActivity.class, feedIntent("报料")).setup();
        final Activity feed = controller.get();
        final View bar = feed.findViewById(R.id.progress_layout);
        // Two passes: the small clip runs to the end, while the big file is left uploading and is
        // cancelled from the feed.
        String small = file("clip.mp4"), big = file("big.mp4");
        // 8 << 20 is 8,388,608 bytes, or 8 MiB.
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(8 << 20); // long enough to cancel before it is sent
        }
        for (String path : new String[]{small, big}) {
            feed.findViewById(R.id.ugcCreateImage).performClick();
            UgcCreateActivity create = open(UgcCreateActivity.class, nextStarted());
            pick(create, "短视频", path);
            controller.pause();
            // Each pass gets different content so each report can be looked up by its text.
            submit(create, small.equals(path) ? "视频报料" : "取消的视频报料");
            controller.resume();
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Only the small clip is waited on; the big one has no wait, so it is still running
            // when the loop ends.
            if (small.equals(path)) {
                // The upload's progress shows on the feed until the report is created.
                waitUntil(() -> bar.getVisibility() == View.GONE);
                // When the bar hides, progress must read 100 and the stored report must hold one
                // video.
                assertEquals(100, ((ProgressBar) feed.findViewById(R.id.progress)).getProgress());
                assertEquals(1, StubServer.store().find("ugc", "srcontent", "视频报料").getJSONArray("videos").size());
            }
        }
        // The feed's cancel button must stop the running upload at once: the bar hides and the
        // service reports no publish without any wait.
        feed.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(IService.getService(IPublish.class).isPublishing());
        // The store is checked only after settle, and the cancelled report must be absent.
        settle();
        assertNull(StubServer.store().find("ugc", "srcontent", "取消的视频报料"));
    }

    @Test
    public void postInALabelAndCommentWithPictures() throws Exception {
        login();
        // Extras with type 1 and a label id make the create screen post into that label; isCache
        // is passed through to the stored post.
        Bundle post = new Bundle();
        post.putInt("type", 1);
        post.putString("id", "lb_anchor2");
        post.putString("isCache", "yes");
        UgcCreateActivity create = open(UgcCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UgcCreateActivity.class).putExtras(post));
        RecyclerView grid = create.findViewById(R.id.recyclerView);
        // The grid is still empty, so the add cell is row 0. For this type the menu has no
        // short-video entry, so withText finds nothing.
        row(grid, 0).findViewById(R.id.addmore).performClick();
        assertNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "短视频"));
        pick(create, "图片", file("p.png"));
        submit(create, "今晚八点直播");
        waitUntil(() -> StubServer.store().find("posts", "content", "今晚八点直播") != null);
        JSONObject stored = StubServer.store().find("posts", "content", "今晚八点直播");
        assertEquals("lb_anchor2", stored.getString("labelId"));
        assertEquals("yes", stored.getString("isCache"));
        assertEquals(1, stored.getJSONArray("images").size());

        // Extras with type 0 and an id make the screen post a comment. The stored comment takes
        // the id as sid and the signed-in user u1001 as doCommentId.
        Bundle comment = new Bundle();
        comment.putInt("type", 0);
        comment.putString("id", "pa02");
        comment.putString("title", "节目");
        comment.putString("commentType", "post");
        create = open(UgcCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UgcCreateActivity.class).putExtras(comment));
        pick(create, "图片", file("q.png"), file("r.png"));
        submit(create, "现场照片");
        waitUntil(() -> StubServer.store().find("comments", "content", "现场照片") != null);
        JSONObject c = StubServer.store().find("comments", "content", "现场照片");
        assertEquals("pa02", c.getString("sid"));
        assertEquals("u1001", c.getString("doCommentId"));
        assertEquals(2, c.getJSONArray("images").size());
    }

    @Test
    public void postDetailLikesAndComments() throws Exception {
        login();
        // Opens another category's feed and uses its first row's post for the detail screen.
        Activity feed = open(UgcCommonActivity.class, feedIntent("二手"));
        final RecyclerView list = list(feed);
        waitUntil(() -> rows(list) == 10);
        View item = row(list, 0);
        final String docid = StubServer.store().find("ugc", "srcontent", text(item, R.id.expandable_text)).getString("docid");
        // Ten copies of a seeded comment by u1002 are attached to the post with new commentIds, so
        // its comments span more than one page of ten.
        JSONObject seeded = StubServer.store().find("comments", "doCommentId", "u1002");
        for (int i = 0; i < 10; i++) {
            JSONObject c = (JSONObject) seeded.clone();
            c.put("sid", docid);
            c.put("commentId", "c_more" + i);
            StubServer.store().add("comments", c);
        }
        item.performClick();
        Intent intent = nextStarted();
        PostingDetailActivity detail = open(PostingDetailActivity.class, intent);
        final RecyclerView comments = list(detail);
        // before counts the post's comments after the copies were added. The full list is
        // therefore the header plus that many rows.
        final int before = StubServer.store().where("comments", c -> docid.equals(c.getString("sid"))).size();
        // Comments come ten at a time under the header.
        waitUntil(() -> rows(comments) == 11);
        // Scrolling to the bottom loads further pages; the header is row 0, hence 1 + before.
        comments.smoothScrollBy(0, 100000);
        waitUntil(() -> rows(comments) == 1 + before);
        final View header = row(comments, 0);
        // likes is read before tapping. One tap must show likes + 1 and add a likes row for the
        // post. A second tap removes that row and restores the label, which is the bare word when
        // the count is zero or less.
        final int likes = StubServer.store().count("support", docid);
        settle();
        header.findViewById(R.id.likeLayout).performClick();
        waitUntil(() -> ("点赞 " + (likes + 1)).equals(text(header, R.id.likeCount)));
        assertNotNull(StubServer.store().find("likes", "beLikeId", docid));
        header.findViewById(R.id.likeLayout).performClick();
        waitUntil(() -> StubServer.store().find("likes", "beLikeId", docid) == null
                && (likes <= 0 ? "点赞" : "点赞 " + likes).equals(text(header, R.id.likeCount)));

        ((EditText) detail.findViewById(R.id.commentContent)).setText("还在吗");
        // The sent comment is stored against the post with isCache set to "no".
        detail.findViewById(R.id.commentSend).performClick();
        waitUntil(() -> StubServer.store().find("comments", "content", "还在吗") != null);
        JSONObject stored = StubServer.store().find("comments", "content", "还在吗");
        assertEquals(docid, stored.getString("sid"));
        assertEquals("no", stored.getString("isCache")); // held for review
    }

    @Test
    public void myPostsShowOnlyTheUsersReports() throws Exception {
        // Only the signed-in user's records marked 报料 count. The list shows at most a first page
        // of ten, hence min(count, 10).
        login();
        MyUgcActivity mine = open(MyUgcActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyUgcActivity.class));
        assertEquals("我的报料", text(mine.getWindow().getDecorView(), R.id.title));
        final int count = StubServer.store().where("ugc", u -> "u1001".equals(u.getString("ugc_userId"))
                && "报料".equals(u.getString("workMark"))).size();
        final RecyclerView list = list(mine);
        waitUntil(() -> rows(list) == Math.min(count, 10));
        // Row 0 shows the signed-in user's nickname.
        assertEquals("张三", text(row(list, 0), R.id.user_name));
    }

    @Test
    public void publishingEndsWhetherOrNotUploadsAndListenersAre() throws Exception {
        login();
        IPublish publish = IService.getService(IPublish.class);
        // A picture that cannot be uploaded: the report goes out as text.
        PublishInfo lost = new PublishInfo();
        // With src set, this publish is read back from the ugc table.
        lost.setSrc("wW0NyK");
        lost.setContent("图片丢了");
        lost.setContentHtml("图片丢了");
        lost.setType(PublishInfo.PublishType.IMAGES);
        // The only source path does not exist, yet the report is still stored, with an empty
        // images array.
        lost.setSource(Collections.singletonList("/no/such/file.png"));
        publish.startPublish(lost);
        waitUntil(() -> StubServer.store().find("ugc", "srcontent", "图片丢了") != null);
        assertEquals(0, StubServer.store().find("ugc", "srcontent", "图片丢了").getJSONArray("images").size());
        waitUntil(() -> !publish.isPublishing());

        // A video post from a master's page, with no progress listener: uploaded, posted, ended,
        // so the 报料 feed shows no progress bar afterwards.
        PublishInfo video = new PublishInfo();
        // The label id, isCache and publish type 2 send this video to the posts table, where it is
        // checked by content.
        video.setId("lb_anchor3");
        video.setIsCache("yes");
        video.setPublishType(2);
        video.setContent("视频来了");
        video.setType(PublishInfo.PublishType.VIDEO);
        String path = file("v.mp4");
        video.setVideoLocalPath(path);
        video.setSource(Arrays.asList(path));
        // No progress listener is set, so the publish must run and end without one.
        publish.setProgressListener(null);
        publish.startPublish(video);
        // isPublishing is already true right after startPublish returns, before any reply is
        // handled.
        assertTrue(publish.isPublishing());
        waitUntil(() -> StubServer.store().find("posts", "content", "视频来了") != null);
        List<Object> videos = StubServer.store().find("posts", "content", "视频来了").getJSONArray("videos");
        // The stored video entry must end in .mp4.
        assertTrue(videos.get(0).toString().endsWith(".mp4"));
        waitUntil(() -> !publish.isPublishing());
        // A feed opened after the publish ended must show no progress bar.
        Activity feed = open(UgcCommonActivity.class, feedIntent("报料"));
        assertEquals(View.GONE, feed.findViewById(R.id.progress_layout).getVisibility());

        // A cancelled video report: nothing is published.
        video.setSrc("wW0NyK");
        // The same PublishInfo is reused with src set, so this run targets ugc. Cancelling right
        // after the start must end the publish at once, and nothing is stored.
        video.setContent("取消的视频");
        video.setContentHtml("取消的视频");
        publish.startPublish(video);
        publish.cancelPublish();
        assertFalse(publish.isPublishing());
        settle();
        assertNull(StubServer.store().find("ugc", "srcontent", "取消的视频"));

        // A video no longer on the device: nothing is uploaded and publishing ends.
        video.setVideoLocalPath("/no/such/file.mp4");
        // With the local video path missing, the publish has already ended when startPublish
        // returns, so isPublishing is false.
        publish.startPublish(video);
        assertFalse(publish.isPublishing());
    }
}
