package com.evterio.testing;

import android.os.Looper;
import android.widget.EditText;

import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.stubserver.StubServer;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of every test that touches the app: starts the back end's stand-in before the Application
 * is created (so OnAirConsts reads its host from {@code onair.host}) and waits for its replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in's host, "http://127.0.0.1:port/". */
    protected static String host;

    @BeforeClass
    public static void startStubServer() {
        host = StubServer.start();
    }

    /**
     * Idles the main looper (Retrofit posts its callbacks there) and sleeps briefly until the
     * condition holds; fails after 10 s. An exception from the condition counts as "not yet".
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        Exception last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                last = null;
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                AssertionError err = new AssertionError("condition not met within 10 s");
                if (last != null) err.initCause(last);
                throw err;
            }
            Thread.sleep(20);
        }
    }

    /** Signs in as a seeded user (phone, password) through the app's login screen. */
    protected static void signIn(String phone, String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_name)).setText(phone);
        ((EditText) screen.findViewById(R.id.user_password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        waitUntil(() -> IService.getService(IUserData.class).isLogined());
    }
}
