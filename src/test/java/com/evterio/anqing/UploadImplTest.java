/*
 * Tests the IUpload service against the stub server. A shared events list records each status
 * callback as text, and the tests parse that text back. A two-file success must reach only the
 * last status listener and list two URLs whose stored bytes match the local files, with progress
 * rising to the summed size. A list holding a missing path must end in an error, and a cancelled
 * upload must record nothing.
 */
package com.evterio.anqing;

import com.evterio.base.service.IService;
import com.evterio.base.service.upload.IUpload;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** UploadImpl: every file reaches the back end, in order, with progress; one listener at a time; errors; cancel. */
public class UploadImplTest extends AppTest {

    /**
     * Each callback appends one line: "<name> <srcType> <urls>" on success, or "<name> error
     * <msg>" on failure. The tests wait for this list to become non-empty.
     */
    private final List<String> events = new ArrayList<>();

    private IUpload.UploadStatusListener listener(final String name) {
        return new IUpload.UploadStatusListener() {
            @Override
            public void onSuccess(IUpload.SrcType srcType, List<String> urls) {
                events.add(name + " " + srcType + " " + urls);
            }

            @Override
            public void onError(IUpload.SrcType srcType, String msg) {
                events.add(name + " error " + msg);
            }
        };
    }

    /**
     * Each file goes in its own fresh temp folder and is filled with the first character of its
     * name. Files with different names therefore have different bytes and can be told apart on the
     * server.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(Files.createTempDirectory("up").toFile(), name);
        byte[] b = new byte[size];
        Arrays.fill(b, (byte) name.charAt(0));
        Files.write(f.toPath(), b);
        return f;
    }

    @Test
    public void uploadsEachFileAndReportsTheirUrls() throws Exception {
        IUpload upload = IService.getService(IUpload.class);
        File a = file("a.jpg", 3000), b = file("b.jpg", 70_000);
        final AtomicLong progress = new AtomicLong(), total = new AtomicLong();
        // Two status listeners are added, but the test expects a single event, from "new". Adding
        // a listener must therefore replace the one added before.
        upload.addUploadStatusListener(listener("old"));
        upload.addUploadStatusListener(listener("new"));
        upload.addUploadProgressListener(new IUpload.UploadProgressListener() {
            @Override
            public void onProgress(long current, long all) {
                // Progress may never go backwards; each current value is kept so the next call can
                // be checked against it.
                assertTrue(current >= progress.get());
                progress.set(current);
                total.set(all);
            }
        });
        upload.upload(IUpload.SrcType.IMAGE, Arrays.asList(a.getPath(), b.getPath()));
        waitUntil(() -> !events.isEmpty());

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("new IMAGE ["));
        // Strips the "new IMAGE [" prefix and the closing bracket of List.toString, then splits on
        // ", ". For example, "new IMAGE [u1, u2]" yields u1 and u2, in upload order.
        String[] urls = events.get(0).substring("new IMAGE [".length(), events.get(0).length() - 1).split(", ");
        assertEquals(2, urls.length);
        // The text after "files/" (6 characters) is the key the stub store holds the upload under,
        // and its bytes must equal the local file's.
        assertArrayEquals(Files.readAllBytes(a.toPath()), StubServer.store().file(urls[0].substring(urls[0].indexOf("files/") + 6)));
        assertArrayEquals(Files.readAllBytes(b.toPath()), StubServer.store().file(urls[1].substring(urls[1].indexOf("files/") + 6)));
        // 3,000 + 70,000 bytes: the last progress call must reach the sum of both file sizes, with
        // the total equal to that same sum.
        waitUntil(() -> progress.get() == 73_000);
        assertEquals(73_000, total.get());
    }

    @Test
    public void missingFileFailsAndCancelSilences() throws Exception {
        IUpload upload = IService.getService(IUpload.class);
        upload.addUploadStatusListener(listener("l"));
        // The second path does not exist, so the whole upload must fail even though the first file
        // is valid.
        upload.upload(IUpload.SrcType.VIDEO, Arrays.asList(file("c.mp4", 10).getPath(), "/no/such.mp4"));
        waitUntil(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("l error "));

        events.clear();
        // A 4,000,000-byte file is still in progress when cancelUpload runs. After half a second
        // and a pass through the main looper, no success or error may have been recorded.
        upload.upload(IUpload.SrcType.VIDEO, Arrays.asList(file("d.mp4", 4_000_000).getPath()));
        upload.cancelUpload();
        Thread.sleep(500);
        waitUntil(() -> true); // lets any late reply through the main looper
        assertTrue(events.toString(), events.isEmpty());
    }
}
