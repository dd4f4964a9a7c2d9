/*
 * Exercises the stored user state against the stub server. post sends a JSON body through
 * DefaultHttpManager and waits for either a reply or an error. follow calls a route that needs a
 * session and returns its code, which shows whether the server session is live. The test logs in
 * with a wrong password and then the right one, reads the stored fields, edits two of them, and
 * logs out.
 */
package com.evterio.anqing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.userinfo.SaveUserInfoUtils;
import com.evterio.base.manager.userinfo.UserInfoManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user store: a login reply stored as LoginFragment stores it, edits, the back end's session, logout. */
public class UserStoreTest extends AppTest {

    /**
     * The test logs in and edits data on the stub server, so the store is reset to keep that state
     * out of other tests.
     */
    @After
    public void resetStore() {
        StubServer.store().reset();
    }

    private static String post(String path, String json) throws Exception {
        final AtomicReference<String> reply = new AtomicReference<>();
        // The URL is base + path + the app-code suffix. Errors are recorded as "error
        // <throwable>", so a failed request still ends the wait.
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode(),
                json, new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        // String.valueOf turns a null data into "null", so even an empty reply
                        // ends the wait.
                        reply.set(String.valueOf(data));
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        reply.set("error " + t);
                    }
                });
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    private static void store(String reply) {
        // A refused login reply also goes through both saves, and the test expects that to leave
        // the user logged out.
        SaveUserInfoUtils.saveThirdPlatformInfo(reply);
        SaveUserInfoUtils.saveUserInfo(JSON.parseObject(reply, UserInfo.class));
    }

    private static int follow() throws Exception {
        // Returns the reply's code: the test expects 0 while a session exists and 1 without one.
        return JSON.parseObject(post("api/xy/app/v1/createFollowByApp",
                "{\"beFollowedId\":\"label_1\",\"beFollowedType\":\"fans\"}")).getIntValue("code");
    }

    @Test
    public void loginEditAndLogout() throws Exception {
        IUserData user = IService.getService(IUserData.class);
        assertFalse(user.isLogined());

        // a refused login stores nothing
        store(post("api/xy/fans/v1/fanLoginByApp", "{\"type\":\"phoneLogin\",\"phone\":\"13800000001\",\"mmMd5\":\"x\"}"));
        assertFalse(user.isLogined());

        // With the password the stub accepts for this phone, each saved field can be read back
        // through the IUserData service.
        store(post("api/xy/fans/v1/fanLoginByApp", "{\"type\":\"phoneLogin\",\"phone\":\"13800000001\",\"mmMd5\":\"123456\"}"));
        assertTrue(user.isLogined());
        assertEquals("u1001", user.getUserId());
        assertEquals("张三", user.getNickName());
        assertEquals("13800000001", user.getPhoneNum());
        assertEquals("1", user.getLevel());
        assertFalse(user.isAdmin());
        // The WeChat info is stored as JSON text whose uid comes from the reply, while the QQ info
        // must read back as an empty string.
        assertEquals("wx-1001", JSONObject.parseObject(user.getWXLoginInfo()).getString("uid"));
        assertEquals("", user.getQQLoginInfo());
        assertEquals(0, follow()); // the session cookie came back with the request

        // Edits made through UserInfoManager must show at once through IUserData, and that
        // includes setting a value to an empty string.
        UserInfoManager.saveNickName("张三丰");
        UserInfoManager.saveWXLoginInfo("");
        assertEquals("张三丰", user.getNickName());
        assertEquals("", user.getWXLoginInfo());

        // Logout must clear the local fields, so the nickname reads back as an empty string.
        user.loginOut();
        assertFalse(user.isLogined());
        assertEquals("", user.getNickName());
        assertEquals(1, follow()); // the session ended: "请先登录"
    }
}
