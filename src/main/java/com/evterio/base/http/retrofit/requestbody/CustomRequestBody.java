package com.evterio.base.http.retrofit.requestbody;

import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;

import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Streams a region of a file in SEGMENT_SIZE reads and reports progress after each one.
 */
public class CustomRequestBody extends RequestBody {
    /** The media type for this request. */
    final MediaType contentType;
    /** The offset in the file to start the transfer from. */
    final int offset;
    /** The total number of bytes that have been transfered. */
    long total = 0;
    /** The path of the file to be transfered. */
    final String file;
    /** The total number of bytes to be transfered. */
    final int byteCount;

    private ProgressCallback listener;

    /**
     * The constructor to use when only part of the file is to be sent.
     *
     * @param filePath The path of the file containing data.
     * @param type The mime type of the body.
     * @param offset The start index to be read from the file.
     * @param byteCount The number of bytes to be read from the file.
     * @param listener The listener to be updated on progress.
     */
    public CustomRequestBody(String  filePath, MediaType type, int offset, int byteCount,
                             ProgressCallback listener) {
        contentType = type;

        this.offset = offset;
        this.byteCount = byteCount;
        this.file = filePath;

        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // Example: offset 0, byteCount 5000 gives 5000 bytes.
        return byteCount - offset;
    }

    public static final int SEGMENT_SIZE = 2048;

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            // Skips offset bytes so reading starts inside the file.
            fis.skip(offset);
            source = Okio.source(fis);

            total = 0;
            if (total <= byteCount) {
                long read;
                // Each flush hands the segment on, so progress tracks bytes written out. Example:
                // a 5000-byte file reads 2048, 2048, 904, and progress reports 2048, 4096, 5000.
                while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                    total += read;
                    sink.flush();
                    if (listener != null) {
                        listener.transferred(offset + total, byteCount);
                    }
                    // Stops after byteCount bytes even if the file is longer.
                    if (total >= byteCount) {
                        break;
                    }
                }
            }
        } finally {
            // Closing the Okio source closes the FileInputStream, even when a read throws.
            Util.closeQuietly(source);

        }
    }

}
