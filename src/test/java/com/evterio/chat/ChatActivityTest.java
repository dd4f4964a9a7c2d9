/*
 * Signs in through the real login screen, opens the party committee screen for module am_dw1,
 * follows its chat button, and builds ChatActivity from the Intent that button started. In the
 * room it checks the two stored messages, that an empty send adds nothing, that a sent text
 * appears and reaches the server store, and that logging out of the app also signs out of chat. A
 * second test opens a room directly without a chat sign-in and expects a toast and no new message.
 * signOut() clears both sign-ins and the store after each test.
 */
package com.evterio.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evterio.anqing.R;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.discovery.page.partycommitteedetail.PartyCommitteeDetailActivity;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The branch chat: from the party committee's chat button to the room, where a sent message shows. */
public class ChatActivityTest extends AppTest {

    @After
    public void signOut() {
        // Both services are signed out separately because each holds its own sign-in, and either
        // would otherwise carry into the next test.
        IService.getService(IUserData.class).loginOut();
        IService.getService(IChat.class).loginOut();
        StubServer.store().reset();
    }

    private static List<String> messages(ChatActivity room) {
        ListView list = room.findViewById(R.id.chatMessages);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is compared in its String.valueOf form: the sender id, a full-width colon,
            // then the text.
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static void send(ChatActivity room, String text) {
        ((EditText) room.findViewById(R.id.chatInput)).setText(text);
        room.findViewById(R.id.chatSend).performClick();
    }

    @Test
    public void theBranchChatShowsAMessageSentInIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.user_name)).setText("13800000002");
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.user_password)).setText("abc123");
        login.findViewById(com.evterio.usercenter.R.id.login).performClick();
        // The login reply arrives asynchronously, so the test polls until the user service reports
        // a sign-in.
        waitUntil(() -> IService.getService(IUserData.class).isLogined());

        PartyCommitteeDetailActivity committee = Robolectric.buildActivity(PartyCommitteeDetailActivity.class,
                new Intent().putExtra("moduleId", "am_dw1")).setup().get();
        View toChat = committee.findViewById(com.evterio.discovery.R.id.toChat);
        // The chat button is polled for visibility before it is clicked, because it shows only
        // once the committee screen has loaded.
        waitUntil(() -> toChat.getVisibility() == View.VISIBLE);
        toChat.performClick();
        // peek leaves the Intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(committee).peekNextStartedActivity() != null);
        // The room is built from the exact Intent the button started, so it gets the button's
        // extras.
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, shadowOf(committee).getNextStartedActivity()).setup().get();
        // The room opens with 2 stored messages, the first of them from u1002.
        waitUntil(() -> messages(room).size() == 2);
        assertEquals("u1002：大家好，本周五下午开支部会议。", messages(room).get(0));

        // An empty send must add nothing: the count awaited next is 3, not 4.
        send(room, "");
        send(room, "收到，准时参加。");
        waitUntil(() -> messages(room).size() == 3);
        assertEquals("u1002：收到，准时参加。", messages(room).get(2));
        // The input field is cleared after a successful send.
        assertEquals("", ((EditText) room.findViewById(R.id.chatInput)).getText().toString());
        // The store holds the 2 earlier messages plus the sent one.
        assertEquals(3, StubServer.store().object("chat").getJSONArray("messages").size());

        // logging out of the app signs out of the chat too
        IService.getService(IUserData.class).loginOut();
        // Checked right after loginOut with no wait, so the chat sign-out must happen in the same
        // call.
        assertFalse(IService.getService(IChat.class).isLogined());
    }

    @Test
    public void aRoomOpenedWithoutAChatSignInRefusesToSend() throws Exception {
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatType", 3).putExtra("userId", "room_br1")).setup().get();
        waitUntil(() -> messages(room).size() == 2);
        send(room, "有人吗");
        waitUntil(() -> "请先登录聊天".equals(ShadowToast.getTextOfLatestToast()));
        // Still 2: the refused message is not added to the list.
        assertEquals(2, messages(room).size());
    }
}
