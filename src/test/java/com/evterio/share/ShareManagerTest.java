package com.evterio.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ShareManager: the share sheet hands the chosen platform's outcome to the listener; sign-in hands over the profile. */
public class ShareManagerTest extends AppTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void pickingAPlatformOnTheSheetSharesAndTellsTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IShare share = IService.getService(IShare.class);
        final ShareInfo info = new ShareInfo();
        info.title = "标题";
        info.pathUrl = OnAirConsts.H5_HOST + "pages/details/details.html?docid=1";
        info.needMoreAction = true;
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
        share.share(activity, info);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.actionLayout).getVisibility());

        sheet.findViewById(R.id.wx).performClick();
        waitUntil(() -> events.size() == 2);
        assertEquals("[start, success]", events.toString());
        assertFalse(sheet.isShowing());
        share.addShareListener(null);
    }

    @Test
    public void signInHandsTheProfileToTheLatestListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IThirdLogin login = IService.getService(IThirdLogin.class);
        login.addLoginListener(listener("old"));
        login.addLoginListener(listener("new"));
        login.login(activity, IShare.Platform.QQ);
        waitUntil(() -> events.size() == 2);
        assertEquals("new start", events.get(0));
        JSONObject profile = JSON.parseObject(events.get(1).substring("new ".length()));
        assertEquals("qq", profile.getString("platform"));
        assertFalse(profile.getString("uid").isEmpty());
        assertFalse(profile.getString("name").isEmpty());
        assertEquals(OnAirConsts.defaultHeadUrl, profile.getString("iconurl"));
        assertTrue(profile.getString("sex").matches("男|女"));
        login.removeLoginListener();
    }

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
