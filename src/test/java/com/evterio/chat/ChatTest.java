/*
 * Calls IChat's loginIn with a listener that stores either "ok" or the error code and message in
 * an AtomicReference, then waits until it is set. The test checks that a wrong password fails with
 * code 2 and leaves the service signed out, that the right one signs u1002 in, and that loginOut
 * signs out again.
 */
package com.evterio.chat;

import com.evterio.base.service.IService;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.testing.AppTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat login through IChat against the chat server's stand-in. */
public class ChatTest extends AppTest {

    private static String login(String user, String password) throws Exception {
        // An AtomicReference, because the listener may run on a thread other than the one that
        // waits.
        final AtomicReference<String> result = new AtomicReference<>();
        IService.getService(IChat.class).loginIn(user, password, new ChatLoginStatusListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(int code, String msg) {
                // Code and message are joined by one space, so a wrong password gives "2 "
                // followed by the message.
                result.set(code + " " + msg);
            }
        });
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginInAndOut() throws Exception {
        IChat chat = IService.getService(IChat.class);
        assertEquals("2 聊天密码错误", login("u1002", "wrong"));
        assertFalse(chat.isLogined());
        assertEquals("ok", login("u1002", "<chat-password>"));
        assertTrue(chat.isLogined());
        // Chat's single instance records which user signed in.
        assertEquals("u1002", Chat.getInstance().getUser());
        chat.loginOut();
        assertFalse(chat.isLogined());
    }
}
