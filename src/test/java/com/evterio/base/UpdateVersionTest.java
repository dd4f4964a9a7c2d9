/*
 * Runs the update check end to end against the stub server. It stores a package file, points the
 * 1.1.0 version record at it, and runs onAirUpdateVersion on a bare Activity. The offer dialog
 * must name 1.1.0. Its positive button must download the bytes into the cache's download folder
 * and start an ACTION_VIEW whose content URI goes through the app's file provider. With every
 * newer version removed, the next check must end in a toast instead.
 */
package com.evterio.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evterio.base.utils.onAirUpdateVersion;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check: a newer version is offered, downloaded and handed to the installer through the file provider. */
public class UpdateVersionTest extends AppTest {

    /**
     * The test changes the versions records and adds a file, so the store is reset afterwards.
     */
    @After
    public void resetStore() {
        StubServer.store().reset();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "a new package".getBytes("UTF-8");
        // putFile returns the URL the stub serves these bytes from. Setting it as the 1.1.0
        // record's downloadUrl makes the offered update download exactly these bytes.
        String url = StubServer.store().putFile("new.apk", apk);
        StubServer.store().find("versions", "versionName", "1.1.0").put("downloadUrl", url);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new onAirUpdateVersion(activity).CheckUpdateVersion(true);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(offer).getTitle()).contains("1.1.0"));

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final AtomicReference<Intent> install = new AtomicReference<>();
        // getNextStartedActivity consumes each intent it returns, so the first non-null one is
        // kept in install instead of being read again.
        waitUntil(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) install.set(started);
            return install.get() != null;
        });
        Uri uri = install.get().getData();
        assertEquals(Intent.ACTION_VIEW, install.get().getAction());
        assertEquals("content://com.evterio.anqing.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // The URI path mirrors the file's place under getCacheDir(), with the version in the file
        // name.
        assertEquals("/download/anqing-1.1.0.apk", uri.getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getCacheDir(), "download/anqing-1.1.0.apk").toPath()));

        // Removes every record whose versionCode is above 1, so the same check finds nothing newer
        // and must show 已是最新版本.
        StubServer.store().remove("versions", v -> v.getIntValue("versionCode") > 1);
        new onAirUpdateVersion(activity).CheckUpdateVersion(true);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
