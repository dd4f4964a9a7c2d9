/*
 * Tests the live pusher screen StartLiveActivity under Robolectric, with a back and a front camera
 * registered and the camera, audio and phone-state permissions granted before each test. One test
 * walks the licence check from the empty-field toast to the refusal toast. Another calls the
 * fragment's connection callback directly and advances the main looper second by second to watch
 * the timer and the bit-rate label. The remaining tests cover a headset audio broadcast during the
 * screen's life, the PCM volume filter, and the timer's hours-minutes-seconds format.
 */
package com.evterio.live;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.live.page.live.AspectTextureView;
import com.evterio.live.page.live.LiveMainFragment;
import com.evterio.live.page.live.SetVolumeAudioFilter;
import com.evterio.live.page.live.StartLiveActivity;
import com.evterio.live.page.utils.DateUtil;
import com.evterio.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pusher: the licence check against the stand-in, and the rules behind a granted push. */
public class LiveTest extends AppTest {

    @Before
    public void device() {
        // Each camera is registered under its facing constant, with orientation 90 for the back
        // and 270 for the front; @Before runs before any test builds the Activity, so the screen
        // finds both.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        // Granting these up front keeps the screen from stopping at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void theLicenceServerRefusesAndTheScreenSaysSo() throws Exception {
        StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        View preview = ((android.view.ViewGroup) live.findViewById(R.id.contentLayout)).getChildAt(0);
        assertTrue(preview instanceof AspectTextureView);

        live.findViewById(R.id.startlive).performClick();
        // An empty licence is rejected with a toast straight away, with no wait, so the check
        // follows the click directly.
        assertEquals("授权码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) live.findViewById(R.id.shouquanedit)).setText("LICENCE-0001");
        live.findViewById(R.id.startlive).performClick();
        // A filled-in licence is checked remotely, so the refusal toast is awaited; after it the
        // licence layout stays up and the action layout stays hidden.
        waitUntil(() -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, live.findViewById(R.id.shouquanLayout).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.actionLayout).getVisibility());

        live.findViewById(R.id.exit).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void onceThePushOpensTheTimerCountsAndThirtyWeakSecondsStopIt() throws Exception {
        StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        // The pusher fragment sits in android.R.id.content; its connection callback is then called
        // by hand.
        LiveMainFragment pusher = (LiveMainFragment) live.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView timer = live.findViewById(R.id.timer);
        TextView speed = live.findViewById(R.id.wifispeed);
        pusher.onOpenConnectionResult(0); // the library: the push connection is open
        seconds(2);
        // With nothing pushed, the speed label reads 0Kbps in red.
        assertEquals("00:00:02", timer.getText().toString());
        assertEquals("0Kbps", speed.getText().toString());
        assertEquals(Color.RED, speed.getCurrentTextColor());
        seconds(40);
        // After 42 ticks the timer shows 31 rather than 42, so counting stopped; the test's name
        // ties that stop to thirty weak-network seconds.
        assertEquals("00:00:31", timer.getText().toString());
    }

    /** Runs the screen's clock on by whole seconds (each tick reads the wall clock too). */
    private static void seconds(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // The looper advance and the 2 ms real sleep together move both the scheduled clock
            // and the wall clock forward on every pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(2);
        }
    }

    @Test
    public void theNetworkReceiverGoneOnScoIsNotUnregisteredTwice() {
        ActivityController<StartLiveActivity> controller = Robolectric.buildActivity(StartLiveActivity.class).setup();
        // Sends a Bluetooth SCO state change with state 1, SCO_AUDIO_STATE_CONNECTED in
        // AudioManager, and idle() delivers it before teardown.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.SCO_AUDIO_STATE_CHANGED")
                .putExtra("android.media.extra.SCO_AUDIO_STATE", 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The test passes only if pause, stop and destroy complete without throwing after that
        // broadcast.
        controller.pause().stop().destroy();
    }

    @Test
    public void volumeScalesAndClampsThePcmSamples() {
        SetVolumeAudioFilter filter = new SetVolumeAudioFilter();
        // little-endian 16-bit samples 1000, -1000, 20000
        byte[] pcm = {(byte) 0xE8, 0x03, 0x18, (byte) 0xFC, 0x20, 0x4E};
        byte[] out = new byte[pcm.length];
        // The filter writes into out and leaves pcm as it was, so the same input serves the second
        // run.
        filter.setVolumeScale(0f);
        assertTrue(filter.onFrame(pcm, out, 0, 0));
        assertArrayEquals(new byte[6], out);
        filter.setVolumeScale(2f);
        // This result is not checked; the output shows each sample doubled, with the third
        // saturating at the 16-bit maximum instead of wrapping to a negative value.
        filter.onFrame(pcm, out, 0, 1);
        // 2000, -2000, and 40000 clamped to 32767
        assertArrayEquals(new byte[]{(byte) 0xD0, 0x07, 0x30, (byte) 0xF8, (byte) 0xFF, 0x7F}, out);
    }

    @Test
    public void theTimerReadsHoursMinutesSeconds() {
        // Each field is padded to two digits: 65 s is 0 h 1 min 5 s, and 3659 s is 1 h 0 min 59 s.
        assertEquals("00:00:00", DateUtil.formatSecond(0));
        assertEquals("00:01:05", DateUtil.formatSecond(65));
        assertEquals("01:00:59", DateUtil.formatSecond(3659));
    }
}
