/*
 * Robolectric tests sign a seeded user in and drive UserInfoActivity and its
 * ModifyUserInfoActivity screens, covering shown fields, log out, avatar upload, nickname and
 * birthday edits, and QQ binding. Each outcome is checked in three places: the views, the users
 * table in StubServer's store, and the logged-in user record. waitUntil polls where the back end
 * answers asynchronously, and settle advances the main looper for delayed steps. resetStore after
 * each test logs out and restores the seeded store.
 */
package com.evterio.usercenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;
import com.evterio.usercenter.modify.ModifyUserInfoActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.evterio.usercenter.AccountTest.click;
import static com.evterio.usercenter.AccountTest.follow;
import static com.evterio.usercenter.AccountTest.toast;
import static com.evterio.usercenter.AccountTest.type;
import static com.evterio.usercenter.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: what it shows, log out, the avatar upload, edits and third-party binds. */
public class ProfileTest extends AppTest {

    @After
    public void resetStore() {
        user().loginOut();
        StubServer.store().reset();
    }

    /**
     * Signing in before building the Activity lets its first resume read the logged-in user.
     */
    private static ActivityController<UserInfoActivity> profileOf(String phone, String password) throws Exception {
        signIn(phone, password);
        return Robolectric.buildActivity(UserInfoActivity.class).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String stored(String userId, String key) {
        // Reads one field of the users record with the given id; an unknown id fails with an
        // exception.
        return StubServer.store().find("users", "id", userId).getString(key);
    }

    private static void settle(long millis) {
        // Runs main-looper tasks due within millis of virtual time; settle(0) runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theProfileShowsTheUserAndLogsOut() throws Exception {
        UserInfoActivity profile = profileOf("13800000001", "123456").get();
        assertEquals("张三", text(profile, R.id.nickname));
        assertEquals("男", text(profile, R.id.sex));
        assertEquals("1990-01-01", text(profile, R.id.birthday));
        assertEquals("13800000001", text(profile, R.id.phone));
        assertEquals("zhangsan@example.com", text(profile, R.id.email));
        // The phone row opens the edit screen set up for a phone change.
        click(profile, R.id.phone_layout);
        assertEquals("更改手机号", text(follow(profile, ModifyUserInfoActivity.class), R.id.page_title));
        // Logging out clears the login and closes the profile.
        click(profile, R.id.loginoff);
        assertFalse(user().isLogined());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheHead() throws Exception {
        UserInfoActivity profile = profileOf("13800000002", "abc123").get();
        click(profile, R.id.head);
        // The head click starts the picker for a result with request code 188.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        File picked = new File(profile.getCacheDir(), "head.png");
        // Seven bytes with a PNG signature are returned as a file Uri, whose path
        // obtainMultipleResult uses as is without copying.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the back end stores a thumbnail URL under /files/ ending in u, word
        // characters and .png.
        waitUntil(() -> stored("u1002", "thumbnail").matches(".*/files/u\\w+\\.png"));
        String url = stored("u1002", "thumbnail");
        waitUntil(() -> url.equals(user().getUserHead()));
        // The uploaded file, looked up by the URL's last segment, holds exactly the 7 bytes
        // written above.
        assertEquals(7, StubServer.store().file(url.substring(url.lastIndexOf('/') + 1)).length);
    }

    @Test
    public void aNicknameEditReachesTheBackEndAndTheProfile() throws Exception {
        ActivityController<UserInfoActivity> controller = profileOf("13800000001", "123456");
        UserInfoActivity profile = controller.get();
        click(profile, R.id.nickname_layout);
        ModifyUserInfoActivity modify = follow(profile, ModifyUserInfoActivity.class);
        assertEquals("更改昵称", text(modify, R.id.page_title));
        // This nickname has 13 characters, over the ten allowed, so OK only shows a toast and
        // nothing is sent.
        type(modify, R.id.modify, "一个超过十个字符的很长昵称");
        click(modify, R.id.ok);
        assertEquals("输入昵称不能超过十个字符", toast());
        type(modify, R.id.modify, "张三丰");
        click(modify, R.id.ok);
        waitUntil(() -> "张三丰".equals(stored("u1001", "name")));
        waitUntil(() -> "张三丰".equals(user().getNickName()));
        // The store and user record update first; the edit screen closes only after a delay, so
        // the clock is advanced 600 ms before checking.
        settle(600);
        assertTrue(modify.isFinishing());
        // The profile rereads the user on resume, which shows the new name.
        controller.pause().resume();
        assertEquals("张三丰", text(profile, R.id.nickname));
    }

    @Test
    public void aBirthdayIsPickedInTheDateDialog() throws Exception {
        UserInfoActivity profile = profileOf("13800000002", "abc123").get();
        click(profile, R.id.birthday_layout);
        ModifyUserInfoActivity modify = follow(profile, ModifyUserInfoActivity.class);
        // The date dialog opens at once with the edit screen; its limits are midnight, default
        // time zone, on 1950-01-01 and 2018-12-31.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(format.parse("1950-01-01 00:00").getTime(), picker.getDatePicker().getMinDate());
        assertEquals(format.parse("2018-12-31 00:00").getTime(), picker.getDatePicker().getMaxDate());
        // Months are zero-based, so (1991, 2, 3) is March 3 and shows as 1991-03-03; settle(0)
        // runs the click's posted work first.
        picker.updateDate(1991, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
        assertEquals("1991-03-03", text(modify, R.id.modify_birthday));
        click(modify, R.id.ok);
        waitUntil(() -> "1991-03-03".equals(stored("u1002", "birthday")));
        waitUntil(() -> "1991-03-03".equals(user().getBirthday()));
    }

    @Test
    public void bindAndUnbindQq() throws Exception {
        UserInfoActivity profile = profileOf("13800000002", "abc123").get();
        click(profile, R.id.bind_layout);
        ModifyUserInfoActivity binds = follow(profile, ModifyUserInfoActivity.class);
        assertEquals("+绑定", text(binds, R.id.bind_qq));
        click(binds, R.id.bind_qq);
        // Binding completes asynchronously; the button then reads unbind, and the uid stored for
        // QQ appears in the user's QQ login info.
        waitUntil(() -> "解绑".equals(text(binds, R.id.bind_qq)));
        String uid = StubServer.store().find("users", "id", "u1002")
                .getJSONObject("thirdPartyPlatform").getJSONObject("qq").getString("uid");
        assertTrue(user().getQQLoginInfo().contains(uid));
        // Binding QQ leaves the WeChat row unbound.
        assertEquals("+绑定", text(binds, R.id.bind_wx));

        click(binds, R.id.bind_qq);
        // Unbinding removes the qq entry from the stored platforms and empties the user's QQ login
        // info.
        waitUntil(() -> "+绑定".equals(text(binds, R.id.bind_qq)));
        assertEquals("解绑成功", toast());
        assertFalse(StubServer.store().find("users", "id", "u1002").getJSONObject("thirdPartyPlatform").containsKey("qq"));
        assertEquals("", user().getQQLoginInfo());
    }
}
