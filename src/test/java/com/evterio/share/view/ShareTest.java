/*
 * Drives the share service inside a Robolectric activity and checks what reaches the listeners it
 * registers. open() installs a share listener and an action listener that each append a tag to the
 * events list. It then shows the sheet and returns the latest dialog, and each test clicks rows or
 * calls the slider before comparing events in order. The @After hook sets the share listener to
 * null and removes the action and login listeners, so a later test sees only its own entries.
 * Sign-in and the leave animation are checked with their own listeners.
 */
package com.evterio.share.view;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.share.R;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ShareManager: the share sheet and its rows, the outcome told to the listener; sign-in hands over the profile. */
public class ShareTest extends AppTest {

    /**
     * Callback tags in arrival order. Tests compare its toString(), so both the text and the
     * position of each entry matter. JUnit builds a new test instance per method, so entries do
     * not carry over between tests.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Runs after every test so that listeners holding this test's events list are not left on the
     * services when the next test starts.
     */
    @After
    public void clearListeners() {
        IService.getService(IShare.class).addShareListener(null);
        IService.getService(IShare.class).removeActionListener();
        IService.getService(IThirdLogin.class).removeLoginListener();
    }

    /**
     * Listeners are registered before share() because callbacks can fire as soon as the sheet is
     * used. onSuccess logs "success" only when the callback carries the very ShareInfo object
     * passed in; any other object logs "other". The cast assumes share() showed a
     * ShareNormalDialog as the latest dialog.
     */
    private ShareNormalDialog open(final ShareInfo info) {
        IShare share = IService.getService(IShare.class);
        share.addShareListener(new IShare.IShareListener() {
            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void onSuccess(ShareInfo callbackInfo) {
                events.add(callbackInfo == info ? "success" : "other");
            }

            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        share.addActionListener(new IShare.IActionListener() {
            @Override
            public void zoom(int index) {
                events.add("zoom " + index);
            }

            @Override
            public void copy() {
                events.add("copy");
            }
        });
        share.share(Robolectric.buildActivity(Activity.class).setup().get(), info);
        return (ShareNormalDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * True when the TextView with that id is selected; the font rows mark the current size this
     * way.
     */
    private static boolean selected(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).isSelected();
    }

    @Test
    public void pickingAPlatformOnTheSheetSharesAndTellsTheListener() throws Exception {
        ShareInfo info = new ShareInfo();
        info.title = "标题";
        info.pathUrl = OnAirConsts.H5_HOST + "pages/details/details.html?docid=1";
        info.needMoreAction = true;
        Dialog sheet = open(info);
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.actionLayout).getVisibility());

        // Tapping the wx row must log start and then success, with the same info passed back, and
        // must close the sheet. waitUntil is needed because the result arrives through the main
        // looper.
        sheet.findViewById(R.id.wx).performClick();
        waitUntil(() -> events.size() == 2);
        assertEquals("[start, success]", events.toString());
        assertFalse(sheet.isShowing());

        // With needMoreAction false, a new sheet hides the action row entirely (GONE, not
        // INVISIBLE).
        info.needMoreAction = false;
        assertEquals(View.GONE, open(info).findViewById(R.id.actionLayout).getVisibility());
    }

    @Test
    public void theFontSliderKeepsTheSizeAndTellsTheActionListener() {
        ShareInfo info = new ShareInfo();
        info.title = "标题";
        info.needMoreAction = true;
        // A fresh sheet starts with the middle row selected. Sliding to step 3 stores 3 under
        // WEB_TEXT_SIZE_KEY (read with default 1) and moves the selection to the large row.
        ShareNormalDialog sheet = open(info);
        assertTrue(selected(sheet, R.id.font_middle));
        sheet.slideListener.onSlide(3);
        assertEquals(3, SpManager.getInstance().get("WEB_TEXT_SIZE_KEY", 1));
        assertTrue(selected(sheet, R.id.font_large));
        assertFalse(selected(sheet, R.id.font_middle));
        // Each slide also reaches the action listener as a zoom value: step 3 gave 110 and step 0
        // gives 90.
        sheet.slideListener.onSlide(0);
        assertEquals("[zoom 110, zoom 90]", events.toString());
        // The size survives the dismiss: reopening selects the small row, which matches the last
        // slide to 0.
        sheet.dismiss();
        assertTrue(selected(open(info), R.id.font_small));
    }

    @Test
    public void cancelClosesWithoutSharingAndAnEmptyShareFails() throws Exception {
        // Cancel closes the sheet without any share callback, so events stays empty.
        ShareNormalDialog sheet = open(new ShareInfo());
        sheet.findViewById(R.id.cancel).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(events.isEmpty());

        // A ShareInfo with no fields set, shared to the sina row, starts and then fails, logging
        // start and then error.
        open(new ShareInfo()).findViewById(R.id.sina).performClick();
        waitUntil(() -> events.size() == 2);
        assertEquals("[start, error]", events.toString());
    }

    @Test
    public void signInHandsTheProfileToTheLatestListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IThirdLogin login = IService.getService(IThirdLogin.class);
        // Two listeners are added, but only entries prefixed "new" are expected, so the later add
        // replaces the earlier one.
        login.addLoginListener(listener("old"));
        login.addLoginListener(listener("new"));
        login.login(activity, IShare.Platform.QQ);
        waitUntil(() -> events.size() == 2);
        assertEquals("new start", events.get(0));
        // onComplete carries the profile as JSON. Cutting the "new " prefix leaves the object. Its
        // platform must be qq, uid and name must be non-empty, iconurl must be the default head
        // URL, and sex must be one of the two values.
        JSONObject profile = JSON.parseObject(events.get(1).substring("new ".length()));
        assertEquals("qq", profile.getString("platform"));
        assertFalse(profile.getString("uid").isEmpty());
        assertFalse(profile.getString("name").isEmpty());
        assertEquals(OnAirConsts.defaultHeadUrl, profile.getString("iconurl"));
        assertTrue(profile.getString("sex").matches("男|女"));
    }

    @Test
    public void theLeaveAnimationRunsForTheDurationSet() {
        final List<Long> durations = new ArrayList<>();
        // The assertion follows playOn with no looper idling, so the start callback must fire
        // during playOn with the animator's duration equal to the 400 set.
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        new ShareLeaveAnim().duration(400).listener(new ShareLeaveAnim.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                durations.add(animation.getDuration());
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        }).playOn(view, true);
        assertEquals("[400]", durations.toString());
    }

    /**
     * Tags each login callback with name so the log shows which listener was called.
     */
    private IThirdLogin.ILoginListener listener(final String name) {
        return new IThirdLogin.ILoginListener() {
            @Override
            public void start() {
                events.add(name + " start");
            }

            @Override
            public void onComplete(String json) {
                events.add(name + " " + json);
            }

            @Override
            public void error(String msg) {
                events.add(name + " error " + msg);
            }

            @Override
            public void onCancel() {
                events.add(name + " cancel");
            }
        };
    }
}
