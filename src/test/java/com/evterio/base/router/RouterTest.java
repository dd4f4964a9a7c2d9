/*
 * Checks that Router's launch helpers build an explicit Intent that names the target Activity by
 * its class name and copies the given Bundle into the extras. FLAG_ACTIVITY_NEW_TASK is added only
 * when the starting Context is not an Activity. Robolectric's shadows record each started Intent,
 * so the test reads it back with getNextStartedActivity instead of running the target screen.
 */
package com.evterio.base.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouterTest extends AppTest {

    @Test
    public void extrasReachTheTargetByClassName() {
        // setup() takes the Activity through create, start and resume, so the first launch comes
        // from a live Activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://h/a.html");
        Router.launchNewsDetailActivity(activity, bundle);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evterio.news.page.newsdetail.NewDetailActivity", started.getComponent().getClassName());
        assertEquals("http://h/a.html", started.getStringExtra("load_url"));
        // Masking with the flag gives 0 when the bit is clear, so a launch from an Activity stays
        // in that Activity's task.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // From a context that is not an Activity the target needs a task of its own.
        Bundle chat = new Bundle();
        chat.putInt("chatType", 3);
        chat.putString("userId", "room-1");
        Router.launchChatActivity(RuntimeEnvironment.getApplication(), chat);
        // The application's shadow keeps its own queue of started Intents, apart from the
        // Activity's, so the chat launch must be read from there.
        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evterio.chat.ChatActivity", chatIntent.getComponent().getClassName());
        assertEquals(3, chatIntent.getExtras().getInt("chatType"));
        assertEquals("room-1", chatIntent.getExtras().getString("userId"));
        assertTrue((chatIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
