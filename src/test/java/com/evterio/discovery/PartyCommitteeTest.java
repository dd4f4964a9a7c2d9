/*
 * Drives the committee flow under Robolectric: the list screen starts the committee detail with a
 * module id, that recorded Intent builds a new detail Activity, and a tapped notice's Intent in
 * turn builds the notice detail. Each hop reuses the Intent returned by started, so every screen
 * runs with exactly the extras the previous one sent. The second test signs in first, which swaps
 * the detail's join button for the chat button.
 */
package com.evterio.discovery;

import android.content.Intent;
import android.view.View;

import com.evterio.discovery.page.noticedetail.NoticeDetailActivity;
import com.evterio.discovery.page.partycommittee.PartyCommitteeActivity;
import com.evterio.discovery.page.partycommitteedetail.PartyCommitteeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 党委会: committees → committee detail (header, notice tabs, join, chat) → notice detail. */
public class PartyCommitteeTest extends DiscoveryScreens {

    @Test
    public void committeeToNoticeDetail() throws Exception {
        PartyCommitteeActivity list = Robolectric.buildActivity(PartyCommitteeActivity.class).setup().get();
        View listRoot = list.findViewById(R.id.container);
        waitUntil(() -> texts(listRoot).contains("县委党委会"));
        assertEquals("党委会", texts(listRoot).get(0));
        click(listRoot, "县委党委会");
        // started returns the Intent the list recorded for that class; its moduleId am_dw1 is what
        // the detail screen is built with next.
        Intent detailIntent = started(list, PartyCommitteeDetailActivity.class.getName());
        assertEquals("am_dw1", detailIntent.getStringExtra("moduleId"));

        // Header from the module, one tab per notice label, the first label's notices below.
        PartyCommitteeDetailActivity detail = Robolectric.buildActivity(PartyCommitteeDetailActivity.class, detailIntent)
                .setup().get();
        View root = detail.findViewById(R.id.container);
        waitUntil(() -> texts(root).contains("通知公告14：请各支部按时参加学习。"));
        List<String> t = texts(root);
        // containsAll ignores order; the full text list is the failure message, so a failed check
        // shows every string on screen.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("县委党委会", "通知公告", "学习园地", "组织生活")));
        // Signed out: no branch joined, so the join button shows and the chat one does not.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.joinImage).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.toChat).getVisibility());
        detail.findViewById(R.id.joinImage).performClick();
        // The join click records a start of the branch screen carrying the same committee
        // moduleId.
        assertEquals("am_dw1", started(detail, "com.evterio.discovery.page.branch.BranchActivity").getStringExtra("moduleId"));

        click(root, "通知公告14：请各支部按时参加学习。");
        Intent noticeIntent = started(detail, NoticeDetailActivity.class.getName());
        // The notice detail is built from this Intent, so pn01 is the post it shows.
        assertEquals("pn01", noticeIntent.getStringExtra("postId"));

        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, noticeIntent).setup().get();
        View noticeRoot = notice.findViewById(R.id.container);
        waitUntil(() -> texts(noticeRoot).contains("通知公告14：请各支部按时参加学习。"));
        assertEquals("公告", texts(noticeRoot).get(0));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.nineGrid).getVisibility());
        back(notice);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void memberOpensTheBranchChat() throws Exception {
        signIn("13800000002", "abc123"); // 李四, a member of 第一党支部 (room_br1)
        // A hand-made Intent with the moduleId the list sends opens the detail directly, skipping
        // the list screen.
        PartyCommitteeDetailActivity detail = Robolectric.buildActivity(PartyCommitteeDetailActivity.class,
                new Intent().putExtra("moduleId", "am_dw1")).setup().get();
        View toChat = detail.findViewById(R.id.toChat);
        // toChat is awaited rather than asserted straight after setup, unlike the join button in
        // the first test.
        waitUntil(() -> toChat.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.joinImage).getVisibility());

        toChat.performClick(); // signs in to chat first, then opens the room
        // peekNextStartedActivity looks at the recorded start without consuming it, so the polling
        // leaves the Intent for started to take next.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = started(detail, "com.evterio.chat.ChatActivity");
        // The branch room is addressed with chatType 3 and its room id room_br1 passed in the
        // userId extra.
        assertEquals(3, chat.getIntExtra("chatType", 0));
        assertEquals("room_br1", chat.getStringExtra("userId"));
    }
}
