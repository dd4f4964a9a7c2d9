package com.evterio.base.http.retrofit.defaultimp;

/**
 * Told after each segment of an upload is written; runs on the HTTP thread.
 */
public interface ProgressCallback {

    void transferred(long written, long total);
}
