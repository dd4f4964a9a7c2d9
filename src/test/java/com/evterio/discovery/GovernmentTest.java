/*
 * Builds the label screen under Robolectric, waits for its labels to load, checks that tapping one
 * starts the master-detail screen with that label's id and type, and checks that going back
 * finishes the screen.
 */
package com.evterio.discovery;

import android.content.Intent;
import android.view.View;

import com.evterio.discovery.page.government.GovernmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 政风行风: the module's labels; a label opens its detail. */
public class GovernmentTest extends DiscoveryScreens {

    @Test
    public void labelsOpenTheirDetail() throws Exception {
        GovernmentActivity activity = Robolectric.buildActivity(GovernmentActivity.class).setup().get();
        View root = activity.findViewById(R.id.container);
        waitUntil(() -> texts(root).contains("行风热线"));
        // texts lists the shown strings in order, so index 0 is the screen title and index 2 the
        // label tapped below.
        assertEquals("政风行风", texts(root).get(0));
        assertEquals("局长接待日", texts(root).get(2));

        click(root, "局长接待日");
        Intent intent = started(activity, "com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity");
        assertEquals("lb_zf2", intent.getStringExtra("LABEL_INFO"));
        assertEquals(3, intent.getIntExtra("LABEL_TYPE", 0));

        back(activity);
        assertTrue(activity.isFinishing());
    }
}
