/*
 * Robolectric tests drive MineActivity and the screens it opens, clicking rows and checking view
 * texts, started Intents, dialogs and records in StubServer's store. A test that needs a user
 * signs in through AppTest's signIn before it builds or resumes the Activity. Asynchronous answers
 * are awaited with waitUntil until they reach a view or the store. The private helpers read a
 * TextView's text, name the next started screen, wait for list rows, rebind a row to another item,
 * locate the second focus page's list and answer a permission request.
 */
package com.evterio.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.focus.MyFocusActivity;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.evterio.usercenter.AccountTest.click;
import static com.evterio.usercenter.AccountTest.follow;
import static com.evterio.usercenter.AccountTest.toast;
import static com.evterio.usercenter.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre and the screens it opens. */
public class MineTest extends AppTest {

    /**
     * Runs after every test so a login or a changed follow, name or bind never leaks into the next
     * test, which starts again from the seeded store.
     */
    @After
    public void resetStore() {
        user().loginOut();
        StubServer.store().reset();
    }

    /**
     * A view that is missing or not a TextView fails here with an exception rather than an
     * assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started Intent, so each call consumes one launch: null when nothing was
     * started, the target class name for an explicit Intent, otherwise the Intent's action.
     */
    private static String launched(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** The row views of a list once the stand-in's page is in. */
    private static RecyclerView rows(Activity activity, int id, int atLeast) throws Exception {
        // All three checks are needed: the adapter can exist before the page arrives, and the item
        // count can reach atLeast before that many child views are laid out, while callers use
        // getChildAt.
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast && list.getChildCount() >= atLeast);
        return list;
    }

    @Test
    public void theUserCentreShowsTheUserOnceLoggedIn() throws Exception {
        // setup runs create, start and resume, so the first texts reflect the logged-out state.
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = controller.get();
        assertEquals("请登录", text(mine, R.id.logintxt));
        assertEquals("当前版本1.0", text(mine, R.id.version));
        // Logged out, both the name row and the collection row lead to LoginActivity.
        click(mine, R.id.logintxt);
        assertEquals(LoginActivity.class.getName(), launched(mine));
        click(mine, R.id.mycollection_layout);
        assertEquals(LoginActivity.class.getName(), launched(mine));

        signIn("13800000001", "123456");
        // Only the pause and resume make the Activity reread the user; without them the row would
        // still show the login prompt.
        controller.pause().resume();
        assertEquals("张三", text(mine, R.id.logintxt));
        click(mine, R.id.logintxt);
        // Once logged in, the name row starts nothing, so launched returns null.
        assertNull(launched(mine));
        click(mine, R.id.mytask_layout);
        assertEquals("com.evterio.ugc.myugc.MyUgcActivity", launched(mine));
        click(mine, R.id.aboutus_layout);
        AboutUsActivity about = follow(mine, AboutUsActivity.class);
        assertEquals("电话：0000-1234567", text(about, R.id.telephone));
        // The back arrow finishes the user centre itself.
        click(mine, R.id.iv_back);
        assertTrue(mine.isFinishing());
    }

    @Test
    public void clearTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 3 × 1024 × 1024 zero bytes under the cache, so the size row must start with 3 and
        // show two decimals in MB.
        File cached = new File(app.getCacheDir(), "pics/big.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = controller.get();
        // The shown text is the failure message, so a mismatch reports what was displayed.
        assertTrue(text(mine, R.id.cache_size), text(mine, R.id.cache_size).matches("3\\.\\d\\dMB"));
        click(mine, R.id.clear_layout);
        // The latest dialog is the confirmation the clear row just opened; its left button
        // performs the clear.
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.leftButton).performClick();
        // The file must go while the cache directory itself stays.
        assertFalse(cached.exists());
        assertTrue(app.getCacheDir().exists());
        // Right after clearing the row is empty; it is recomputed only on resume, and then reads
        // in kilobytes.
        assertEquals("", text(mine, R.id.cache_size));
        controller.pause().resume();
        assertTrue(text(mine, R.id.cache_size).endsWith("K") || text(mine, R.id.cache_size).endsWith("KB"));
    }

    @Test
    public void checkForAnUpdate() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.update_layout);
        // The update check answers asynchronously, so the test polls until an AlertDialog exists
        // before reading its title.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(offer).getTitle()).contains("1.1.0"));
    }

    @Test
    public void collectionsOpenTheArticleOrTheLiveRoom() throws Exception {
        signIn("13800000001", "123456");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.mycollection_layout);
        CollectionActivity collections = follow(mine, CollectionActivity.class);
        // Three rows are awaited because rows 0 and 2 are clicked below.
        RecyclerView list = rows(collections, com.evterio.base.R.id.recycler_view, 3);
        assertEquals("乡村道路完成硬化", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // An article row opens the news detail page with a load_url that must contain the
        // substring checked below.
        list.getChildAt(0).performClick();
        Intent article = shadowOf(collections).getNextStartedActivity();
        assertEquals("com.evterio.news.page.newsdetail.NewDetailActivity", article.getComponent().getClassName());
        assertTrue(article.getStringExtra("load_url"), article.getStringExtra("load_url").contains("a005&thumbnail="));

        // The third row is a live collection and opens the live detail page with its live id.
        list.getChildAt(2).performClick();
        Intent live = shadowOf(collections).getNextStartedActivity();
        assertEquals("com.evterio.news.page.livedetail.LiveDetailActivity", live.getComponent().getClassName());
        assertEquals("l01", live.getStringExtra("LIVE_ID"));
    }

    @Test
    public void followsOfMediaAccountsAndMastersToggle() throws Exception {
        signIn("13800000001", "123456");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.myFocus_layout);
        MyFocusActivity focus = follow(mine, MyFocusActivity.class);

        RecyclerView media = rows(focus, R.id.recyclerView, 1);
        TextView mediaButton = media.getChildAt(0).findViewById(R.id.focusBtn);
        // Counts u1001's attention records before the click, so the unfollow must remove exactly
        // one and the follow must restore the count.
        int followed = StubServer.store().where("attentions", a -> "u1001".equals(a.getString("fansId"))).size();
        mediaButton.performClick();
        waitUntil(() -> "关注".equals(mediaButton.getText().toString()));
        assertTrue(mediaButton.isSelected());
        assertEquals(followed - 1, StubServer.store().where("attentions", a -> "u1001".equals(a.getString("fansId"))).size());
        // Rebinding the same row to items 1 and 0 proves the button text comes from each item's
        // data, not from the recycled view: item 1 still reads followed, item 0 now reads
        // unfollowed.
        assertEquals("已关注", boundTo(media, media.getChildAt(0), 1));
        assertEquals("关注", boundTo(media, media.getChildAt(0), 0));
        mediaButton.performClick();
        waitUntil(() -> "已关注".equals(mediaButton.getText().toString()));
        assertEquals(followed, StubServer.store().where("attentions", a -> "u1001".equals(a.getString("fansId"))).size());

        ((ViewPager) focus.findViewById(com.evterio.base.R.id.rip2_pager)).setCurrentItem(1);
        // The second page loads after the pager switch; findList skips the media list, so it
        // returns the masters list only once a row with that name is shown.
        waitUntil(() -> findList(focus, media) != null && findList(focus, media).getChildCount() > 0);
        RecyclerView masters = findList(focus, media);
        View first = masters.getChildAt(0);
        assertEquals("李主播", ((TextView) first.findViewById(R.id.mediaNumName)).getText().toString());
        TextView masterButton = first.findViewById(R.id.focusBtn);
        masterButton.performClick();
        waitUntil(() -> "关注".equals(masterButton.getText().toString()));
        // After the unfollow there is no follow record from u1001 to lb_anchor1.
        assertNull(StubServer.store().where("follows", f -> "u1001".equals(f.getString("fansId"))
                && "lb_anchor1".equals(f.getString("beFollowedId"))).stream().findFirst().orElse(null));
        assertEquals("已关注", boundTo(masters, first, 1));
        assertEquals("关注", boundTo(masters, first, 0));
        // Clicking a master's row opens its label page; the default 0 passed to getIntExtra makes
        // a missing LABEL_TYPE fail the check against 1.
        first.performClick();
        Intent label = shadowOf(focus).getNextStartedActivity();
        assertEquals("lb_anchor1", label.getStringExtra("LABEL_INFO"));
        assertEquals(1, label.getIntExtra("LABEL_TYPE", 0));
    }

    /** The follow button's text once the list binds the row to another item, as a recycled row is. */
    private static String boundTo(RecyclerView list, View row, int position) {
        // bindViewHolder rebinds the existing holder in place, so the same row view shows the
        // state of the item at position without scrolling.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), position);
        return ((TextView) row.findViewById(R.id.focusBtn)).getText().toString();
    }

    /** The list of the page shown other than the given one. */
    private static RecyclerView findList(Activity activity, RecyclerView other) {
        // Starts from the first view whose text matches the name and walks up its parents to the
        // first RecyclerView that is not other; with no match or no such ancestor it returns null,
        // so waitUntil keeps polling.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "李主播", View.FIND_VIEWS_WITH_TEXT);
        for (View v = found.isEmpty() ? null : found.get(0); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof RecyclerView && v != other) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /** The system's answer to the permission request the Activity made last. */
    private static void answer(Activity activity, String expectedAsk, int... results) {
        // The request is also queued as a plain start, so it is popped here; otherwise a later
        // launched call would report the request instead of the real screen.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // Names must match expectedAsk in the same order, since results are paired with names by
        // index.
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(expectedAsk, java.util.Arrays.toString(names));
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void goingLiveAsksForCameraAndMicrophoneFirst() throws Exception {
        signIn("13800000001", "123456");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Camera granted but microphone denied is already enough for the toast and for no launch.
        String both = "[android.permission.CAMERA, android.permission.RECORD_AUDIO]";
        click(mine, R.id.liveLayout);
        answer(mine, both, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("没有相关权限，请到设置中处理", toast());
        assertNull(launched(mine));

        click(mine, R.id.liveLayout);
        answer(mine, both, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("com.evterio.live.page.live.StartLiveActivity", launched(mine));

        // Once the app holds both permissions, a click starts the live screen directly with no
        // request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(mine, R.id.liveLayout);
        assertEquals("com.evterio.live.page.live.StartLiveActivity", launched(mine));
    }
}
