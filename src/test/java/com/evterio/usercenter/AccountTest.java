/*
 * Drives the login, register, reset and bind screens through Robolectric with the stub server
 * behind them, checking the signed-in state, toasts and stored users. Static helpers type into
 * fields, click, follow the activity a screen last started and read the latest toast. codeScreen
 * and requestCode chain the login screen to the code screen and fill in the SMS code the store
 * recorded. waitUntil is used wherever a reply must come back first. After each test the user is
 * logged out and the store is reset, so registered users and changed passwords do not carry over.
 */
package com.evterio.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;
import com.evterio.usercenter.bind.BindActivity;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.regist.RegistActivity;
import com.evterio.usercenter.utils.CheckUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, password reset and third-party login with phone binding, through the screens. */
public class AccountTest extends AppTest {

    /**
     * Undoes any sign-in and any store changes made by the test.
     */
    @After
    public void resetStore() {
        IService.getService(IUserData.class).loginOut();
        StubServer.store().reset();
    }

    static IUserData user() {
        return IService.getService(IUserData.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Starts the Activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails if nothing was started or if a different class was started. Otherwise it builds
        // and sets up that activity from the same Intent, so its extras reach it.
        // getNextStartedActivity consumes the intent, so a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the private codeKey field of the screen's first fragment by reflection. The name must
     * match a field declared on that fragment's own class, or getDeclaredField throws.
     */
    private static String codeKey(FragmentActivity activity) throws Exception {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        Field f = fragment.getClass().getDeclaredField("codeKey");
        f.setAccessible(true);
        return (String) f.get(fragment);
    }

    /** Asks for an SMS code on the screen and types the one the stand-in sent. */
    private static void requestCode(FragmentActivity activity, String phone, int codeField) throws Exception {
        // A non-empty codeKey is taken as the sign that the code request returned; an exception
        // while reading it counts as "not yet". The code typed is the last one the store recorded
        // for that phone.
        click(activity, R.id.get_yzm);
        waitUntil(() -> !codeKey(activity).isEmpty());
        type(activity, codeField, StubServer.store().lastCode(phone));
    }

    /** Opens the register or reset screen from the login screen's button, with the phone and its SMS code typed. */
    private static RegistActivity codeScreen(int button, String title, String phone) throws Exception {
        // The login screen leads to both register and reset on the same activity; the page title
        // tells them apart.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, button);
        RegistActivity screen = follow(login, RegistActivity.class);
        assertEquals(title, ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
        type(screen, R.id.phone, phone);
        requestCode(screen, phone, R.id.yzm);
        return screen;
    }

    /**
     * Does not wait. Callers poll user() or the toast, or check at once when the input checks fail
     * before any request.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, phone);
        type(login, R.id.user_password, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() throws Exception {
        // After registering, the user is signed in with the stored id and a default nickname that
        // begins with 用户.
        RegistActivity regist = codeScreen(R.id.regist, "注册新用户", "13900000009");
        type(regist, R.id.password, "secret1");
        type(regist, R.id.password_again, "secret1");
        click(regist, R.id.regist);
        waitUntil(() -> user().isLogined());
        JSONObject stored = StubServer.store().find("users", "phone", "13900000009");
        assertEquals(stored.getString("id"), user().getUserId());
        assertTrue(user().getNickName().startsWith("用户"));
        // back on the login screen, which closes itself for the logged-in user
        Intent back = shadowOf(regist).getNextStartedActivity();
        // The register screen returns to login with CLEAR_TOP. Handing that intent to a new login
        // screen must finish it, because the user is now signed in.
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityController<LoginActivity> reopened = Robolectric.buildActivity(LoginActivity.class).setup();
        reopened.newIntent(back);
        assertTrue(reopened.get().isFinishing());

        // Logging out and back in with the new password gives the same id and closes the login
        // screen.
        user().loginOut();
        LoginActivity second = login("13900000009", "secret1");
        waitUntil(() -> user().isLogined());
        assertTrue(second.isFinishing());
        assertEquals(stored.getString("id"), user().getUserId());
    }

    @Test
    public void aWrongPasswordFailsAndStaysLoggedOut() throws Exception {
        // A seeded phone with a wrong password gets the failure toast and stays logged out, and
        // the screen stays open.
        LoginActivity login = login("13800000001", "wrong-pw");
        waitUntil(() -> "登录失败".equals(toast()));
        assertFalse(user().isLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aBannedUserIsToldAndTheScreenCloses() throws Exception {
        // This seeded user is banned. The screen closes itself after the reply, so isFinishing is
        // the wait condition, and the toast gives the reason.
        LoginActivity login = login("13800000003", "123456");
        waitUntil(login::isFinishing);
        assertEquals("该用户已被禁止登录", toast());
        assertFalse(user().isLogined());
    }

    @Test
    public void theLoginChecksPhoneAndPasswordBeforeAsking() {
        // Ten digits fail the phone check and a five-character password fails the password check.
        // Both toasts are read with no wait, so the checks happen before any reply.
        login("1380000000", "123456");
        assertEquals("手机号码格式不正确", toast());
        login("13800000001", "12345");
        assertEquals("密码格式不正确", toast());
        assertFalse(user().isLogined());
    }

    @Test
    public void phoneRule() {
        // Accepted: eleven digits starting with 13 or 19. Rejected: a 12 prefix, ten or twelve
        // digits, a letter, and null. checkNotNull rejects blank text as well as null.
        assertTrue(CheckUtil.checkPhoneNumber("13800000001"));
        assertTrue(CheckUtil.checkPhoneNumber("19912345678"));
        assertFalse(CheckUtil.checkPhoneNumber("12800000001"));
        assertFalse(CheckUtil.checkPhoneNumber("1380000000"));
        assertFalse(CheckUtil.checkPhoneNumber("138000000011"));
        assertFalse(CheckUtil.checkPhoneNumber("1380000000a"));
        assertFalse(CheckUtil.checkPhoneNumber(null));
        assertTrue(CheckUtil.checkNotNull("张三"));
        assertFalse(CheckUtil.checkNotNull(" "));
        assertFalse(CheckUtil.checkNotNull(null));
    }

    @Test
    public void resetThePasswordWithACode() throws Exception {
        // The switch_type button opens the same screen in reset mode. Mismatched passwords are
        // refused at once with a toast; the matching pair updates u1002's stored password, which
        // is polled in the store.
        RegistActivity reset = codeScreen(R.id.switch_type, "找回密码", "13800000002");
        type(reset, R.id.password, "newpass");
        type(reset, R.id.password_again, "newpas");
        click(reset, R.id.regist);
        assertEquals("两次密码不一致", toast());
        type(reset, R.id.password_again, "newpass");
        click(reset, R.id.regist);
        waitUntil(() -> "newpass".equals(StubServer.store().find("users", "id", "u1002").getString("password")));
        waitUntil(() -> "操作成功".equals(toast()));
        // Resetting does not sign in; a login with the new password then does.
        assertFalse(user().isLogined());
        login("13800000002", "newpass");
        waitUntil(() -> user().isLogined());
        assertEquals("李四", user().getNickName());
    }

    @Test
    public void anUnknownThirdPartyLoginBindsAPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // WeChat login for an account unknown to the store starts the bind screen and leaves the
        // user signed out.
        click(login, R.id.wechat);
        // peek leaves the intent in place for follow to take.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertFalse(user().isLogined());
        BindActivity bind = follow(login, BindActivity.class);
        type(bind, R.id.user_name, "13900000008");
        // On the bind screen the SMS code goes into the user_password field.
        requestCode(bind, "13900000008", R.id.user_password);
        click(bind, R.id.login);
        waitUntil(() -> user().isLogined());
        JSONObject stored = StubServer.store().find("users", "phone", "13900000008");
        assertEquals(stored.getString("id"), user().getUserId());
        // Binding stores the WeChat uid under thirdPartyPlatform.wx of the new user and takes the
        // WeChat name as the nickname.
        JSONObject wx = JSONObject.parseObject(user().getWXLoginInfo());
        assertEquals(stored.getJSONObject("thirdPartyPlatform").getJSONObject("wx").getString("uid"), wx.getString("uid"));
        assertEquals(wx.getString("name"), user().getNickName());

        // the same WeChat account now logs straight in
        user().loginOut();
        // A second WeChat login finds the bound user and signs in directly, closing the screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.wechat);
        waitUntil(() -> user().isLogined());
        assertTrue(again.isFinishing());
        assertEquals(stored.getString("id"), user().getUserId());
    }
}
