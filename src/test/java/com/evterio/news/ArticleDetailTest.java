/*
 * Drives the article detail screen against the stub server. Each test opens the screen with the
 * same detail URL a list row builds, acts on its views, then checks both the screen and the
 * records in the stub store. Expected comment counts are worked out from the store with the filter
 * the badge should follow, so no count is hard-coded. The comment thread is reached by tapping the
 * comment icon and then starting the intent that tap queued, so the article must be open first.
 * The web-page tests call the page's script bridge methods directly and follow each intent those
 * calls launch.
 */
package com.evterio.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.player.PlayerStandardShowBack;
import com.evterio.news.page.comment.CommentDetailActivity;
import com.evterio.news.page.fullscreen.VideoFullScreenActivity;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.newsdetail.JavaScriptBridge;
import com.evterio.news.page.newsdetail.NewDetailActivity;
import com.evterio.stubserver.StubServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article: its page, comment count, comments, favourite and share; its comment thread; a web page and the page's script calls. */
public class ArticleDetailTest extends NewsTest {

    /** The detail URL a list row builds for an article. */
    private static String url(String docid) {
        // The docid goes right after the H5 base URL, and the thumbnail points at the stub host's
        // files. The whole string is later compared exactly with what the web view loaded, so any
        // change here must match on both sides.
        return CommonApi.getH5Url() + docid + "&thumbnail=" + host + "files/p1.png&title=县城老街焕新颜&source=融媒体中心&isNew=1";
    }

    private NewDetailActivity open(String docid) {
        // The URL travels in the LOADURL extra. The script bridge's openNewContentDetail fills the
        // same extra, which lets the a004 check compare the extra directly with url("a004").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra(NewDetailActivity.LOADURL, url(docid));
        return start(NewDetailActivity.class, intent);
    }

    private static android.webkit.WebView page(android.app.Activity activity) {
        // The layout holds the X5 WebView wrapper, and getView() gives the platform WebView inside
        // it. shadowOf needs that platform view to read loaded URLs, the client and script
        // interfaces.
        return (android.webkit.WebView) ((WebView) activity.findViewById(R.id.x5WebView)).getView();
    }

    private static List<JSONObject> comments(String sid, String content) {
        // Matches on both the article id and the text, so a test finds its own post even when the
        // article already has other comments. A size above one would mean the send went out twice.
        return StubServer.store().where("comments", c -> sid.equals(c.getString("sid")) && content.equals(c.getString("content")));
    }

    /**
     * Counts what the badge should show: the article's comments whose isCache is neither "no" nor
     * "banned". A comment with no isCache still counts, because the negated equals checks are true
     * for null. A new comment stored with isCache "yes" raises this by one, which the badge check
     * after sending relies on.
     */
    private static int shown(String sid) {
        return StubServer.store().where("comments", c -> sid.equals(c.getString("sid"))
                && !"no".equals(c.getString("isCache")) && !"banned".equals(c.getString("isCache"))).size();
    }

    @Test
    public void readCommentFavouriteAndShareAnArticle() throws Exception {
        // Text size level 3 is stored before the screen opens so that its setup reads it. The test
        // expects that level to become a 110 percent text zoom.
        SpManager.getInstance().set("WEB_TEXT_SIZE_KEY", 3);
        login();
        final NewDetailActivity activity = open("a001");
        assertEquals(url("a001"), shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals(110, page(activity).getSettings().getTextZoom());
        assertEquals("融媒体中心", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        final TextView badge = activity.findViewById(R.id.totalSize);
        final int count = shown("a001");
        // The badge fills in only after the count request returns, so the test waits for both its
        // visibility and the exact count instead of asserting at once.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("" + count));

        EditText input = activity.findViewById(R.id.commentContent);
        input.setText("老街真漂亮");
        activity.findViewById(R.id.commentSend).performClick();
        // Waiting for exactly one match also catches a duplicate post.
        waitUntil(() -> comments("a001", "老街真漂亮").size() == 1);
        JSONObject stored = comments("a001", "老街真漂亮").get(0);
        // The stored comment must name the signed-in user as its author.
        assertEquals("u1001", stored.getString("doCommentId"));
        assertEquals("yes", stored.getString("isCache"));
        // The badge rises by one only because the new comment is stored with isCache "yes", which
        // shown() counts. The input box is expected to be cleared after a successful send.
        waitUntil(() -> badge.getText().toString().equals("" + (count + 1)));
        assertEquals("", input.getText().toString());

        // favourite, then not
        ImageView focus = activity.findViewById(R.id.focusPic);
        // The first tap must write a follows record for the article, with the user as fan and
        // CLOUDTYPE as type, and switch to the filled icon. The second tap must remove every such
        // record and restore the outline icon, so the two taps must stay in this order.
        focus.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject follow = StubServer.store().find("follows", "beFollowedId", "a001");
        assertEquals("u1001", follow.getString("fansId"));
        assertEquals("CLOUDTYPE", follow.getJSONObject("others").getString("type"));
        assertEquals(R.drawable.news_icon_collection_s, shadowOf(focus.getDrawable()).getCreatedFromResId());
        focus.performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.store().where("follows", f -> "a001".equals(f.getString("beFollowedId"))).isEmpty());
        assertEquals(R.drawable.news_icon_save, shadowOf(focus.getDrawable()).getCreatedFromResId());

        // Tapping the comment icon only queues the CommentDetailActivity intent; this test checks
        // its target class and does not start it.
        share(activity.findViewById(R.id.sharePic));
        activity.findViewById(R.id.commentPic).performClick();
        assertEquals(CommentDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs in as 张三 and opens a001's comment thread from the article, its first page shown. */
    private CommentDetailActivity thread() throws Exception {
        login();
        NewDetailActivity article = open("a001");
        article.findViewById(R.id.commentPic).performClick();
        // The tap only queues the intent, so start() is given that intent to bring the thread up.
        CommentDetailActivity activity = start(CommentDetailActivity.class, shadowOf(article).getNextStartedActivity());
        final RecyclerView list = listOf(fragment(activity));
        // Returning only after this wait lets callers read rows without racing the first load.
        waitUntil(() -> list.getAdapter().getItemCount() == 11); // 10 and the footer
        return activity;
    }

    private static String author(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /** Taps reply on the first comment that is not 张三's and returns its author. */
    private static String replyToAnother(RecyclerView list) {
        // Walks down from row 0 while the author is the signed-in user's name. There must be a
        // comment by someone else among the loaded rows for the loop to stop.
        int other = 0;
        while ("张三".equals(author(row(list, other)))) other++;
        View reply = row(list, other);
        // The add button sets that row as the reply target. The returned author is what the hint
        // and the stored beCommentedName must then name.
        reply.findViewById(R.id.add).performClick();
        return author(reply);
    }

    @Test
    public void commentThreadPagesRepliesAndClosedComments() throws Exception {
        CommentDetailActivity activity = thread();
        final RecyclerView list = listOf(fragment(activity));
        final int count = shown("a001");
        // One long scroll asks for the next page. The list should end up with every shown comment
        // plus the footer, so shown() plus one is the stop condition; with 13 shown comments it
        // would grow from 11 to 14 items.
        list.smoothScrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == count + 1);

        // replying to one's own comment is refused; to another's, the box names the author
        EditText input = activity.findViewById(R.id.commentContent);
        // The first row is expected to be the user's own comment. Tapping reply on it must be
        // refused with a toast, and the hint must not name anyone.
        View first = row(list, 0);
        assertEquals("张三", author(first));
        first.findViewById(R.id.add).performClick();
        assertEquals("不能回复自己～", ShadowToast.getTextOfLatestToast());
        String name = replyToAnother(list);
        assertEquals("回复：" + name, input.getHint().toString());
        input.setText("说得在理");
        activity.findViewById(R.id.commentSend).performClick();
        waitUntil(() -> comments("a001", "说得在理").size() == 1);
        // The reply is stored with the tapped author as beCommentedName.
        assertEquals(name, comments("a001", "说得在理").get(0).getString("beCommentedName"));
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // a003's comments are closed
        NewDetailActivity closed = open("a003");
        // The test expects a003 to be closed for comments. The thread learns this only after its
        // load, so the test waits for the hint before checking that the box is disabled.
        closed.findViewById(R.id.commentPic).performClick();
        CommentDetailActivity thread = start(CommentDetailActivity.class, shadowOf(closed).getNextStartedActivity());
        final EditText box = thread.findViewById(R.id.commentContent);
        waitUntil(() -> "评论已关闭".equals(String.valueOf(box.getHint())));
        assertFalse(box.isEnabled());
    }

    @Test
    public void aCommentAfterASentReplyIsNoReply() throws Exception {
        final CommentDetailActivity activity = thread();
        replyToAnother(listOf(fragment(activity)));
        final EditText input = activity.findViewById(R.id.commentContent);
        input.setText("说得在理");
        activity.findViewById(R.id.commentSend).performClick();
        // After a reply is sent, the hint goes back to the plain comment hint, which shows the
        // reply target was cleared. Only then is the second text sent.
        waitUntil(() -> activity.getString(R.string.comment_hint).equals(String.valueOf(input.getHint())));
        input.setText("老街真漂亮");
        activity.findViewById(R.id.commentSend).performClick();
        waitUntil(() -> comments("a001", "老街真漂亮").size() == 1);
        // An empty beCommentedName means the second comment was stored as a top-level comment, not
        // as another reply.
        assertEquals("", comments("a001", "老街真漂亮").get(0).getString("beCommentedName"));
    }

    @Test
    public void webPageShareAndThePagesScriptCalls() throws Exception {
        NewDetailActivity article = open("a002");
        // The bridge is registered under the name "android" for the app's own page, so the test
        // can call its methods as the page script would.
        JavaScriptBridge script = (JavaScriptBridge) shadowOf(page(article)).getJavascriptInterface("android");

        String link = host + "h5/pages/link.html?title=x";
        // Each bridge call queues an activity on the article. Each intent is taken with
        // getNextStartedActivity before the next call, so every check reads the intent of its own
        // call.
        script.openCommonWeb(link, "便民服务");
        WebViewActivity web = start(WebViewActivity.class, shadowOf(article).getNextStartedActivity());
        assertEquals("便民服务", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(link, shadowOf(page(web)).getLastLoadedUrl());
        share(web.findViewById(R.id.rightButton));

        script.fullScreen(host + "files/v001.mp4", "老街");
        VideoFullScreenActivity video = start(VideoFullScreenActivity.class, shadowOf(article).getNextStartedActivity());
        PlayerStandardShowBack player = video.findViewById(R.id.jz_video);
        assertEquals(host + "files/v001.mp4", player.getCurrentUrl());
        assertEquals("老街", player.titleTextView.getText().toString());
        // The player's back button must finish the full-screen activity.
        player.back.performClick();
        assertTrue(video.isFinishing());

        // The page passes the detail URL encoded. The bridge must decode it, so the new screen's
        // LOADURL equals the plain url("a004").
        script.openNewContentDetail(URLEncoder.encode(url("a004"), "UTF-8"));
        assertEquals(url("a004"), shadowOf(article).getNextStartedActivity().getStringExtra(NewDetailActivity.LOADURL));
        script.toOfficialProfile("{\"ofId\":\"mn01\"}");
        // toOfficialProfile does not queue its intent within the call. The test peeks until an
        // intent appears and only then takes it.
        waitUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertEquals("mn01", shadowOf(article).getNextStartedActivity().getExtras().getString("MEDIA_NUM_ID"));
        // The preview takes JSON with an image list and the index to start from. It shows as a
        // dialog rather than a new activity.
        script.appPreviewImgs("{\"imags\":[\"" + host + "files/p1.png\",\"" + host + "files/p2.png\"],\"index\":1}");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheScriptBridgeAndTheUser() throws Exception {
        login();
        android.webkit.WebView page = page(open("a002"));
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        String outside = "https://example.com/news.html";
        // Loading an outside URL through the client must remove the "android" interface. Finishing
        // that page must report the user as not signed in, with empty fields.
        client.shouldOverrideUrlLoading(page, outside);
        assertNull(shadowOf(page).getJavascriptInterface("android"));
        client.onPageFinished(page, outside);
        assertEquals("javascript:xyAuth.appAuth(\"no\", \"\", \"\", \"\")", shadowOf(page).getLastLoadedUrl());

        // Going back to the app's own detail URL must register the bridge again. The finished page
        // then gets "yes" and the signed-in user's id.
        client.shouldOverrideUrlLoading(page, url("a004"));
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof JavaScriptBridge);
        client.onPageFinished(page, url("a004"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:xyAuth.appAuth(\"yes\", \"u1001\""));
    }
}
