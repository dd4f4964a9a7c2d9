/*
 * Runs one upload at a time as a chain of HTTP requests, one per file. Each request's reply either
 * appends the stored URL and starts the next file, or reports an error and ends the chain. An
 * Upload object snapshots the listeners and paths at start. The shared counter run decides whether
 * its callbacks may still speak: a newer upload or a cancel bumps run and silences every callback
 * of the older Upload. Progress arrives on the HTTP thread and is posted to the main thread.
 */
package com.evterio.anqing.service.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.anqing.service.publish.PublishImpl;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.utils.HandlerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the files one after another and then reports all their URLs at once. It keeps one status
 * listener, the latest, because PublishImpl and the profile screen each add one per upload; a
 * progress listener belongs to the next upload only. Listeners are told on the main thread.
 */
public class UploadImpl implements IUpload {

    private UploadStatusListener statusListener;
    private UploadProgressListener progressListener;
    /** Counts uploads; a reply that belongs to an older (cancelled) one is dropped. */
    private int run;

    private UploadImpl() {
    }

    public static UploadImpl getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UploadImpl INSTANCE = new UploadImpl();
    }

    static String uploadUrl() {
        // The absolute upload endpoint is the public base URL, then a fixed path, then the app
        // code appended straight after the path.
        return OnAirConsts.publicUrl() + "api/xy/app/v1/uploadFile" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void upload(SrcType srcType, List<String> localPaths) {
        // The pre-increment gives this upload an id equal to run, making it current. Copying the
        // paths stops later changes to the caller's list from shifting the file index. The
        // listeners are captured now, so a listener set later belongs to the next upload.
        Upload upload = new Upload(++run, srcType, new ArrayList<>(localPaths), statusListener, progressListener);
        // Clearing the progress listener after capture ties it to this upload only. The status
        // listener stays and serves later uploads too.
        progressListener = null;
        upload.next();
    }

    @Override
    public void addUploadStatusListener(UploadStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void addUploadProgressListener(UploadProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Stops the running upload; its listener hears nothing more.
     */
    @Override
    public void cancelUpload() {
        // run is bumped before the HTTP calls are cancelled. The error callbacks those cancels
        // trigger then find current() false, and fail reports nothing.
        run++;
        DefaultHttpManager.getInstance().canncel(PublishImpl.CANCEL_SIGN);
    }

    private class Upload {
        final int id;
        final SrcType srcType;
        final List<String> paths;
        final UploadStatusListener statusListener;
        final UploadProgressListener progressListener;
        final List<String> urls = new ArrayList<>();
        /**
         * The byte total is measured once at start. File.length() gives 0 for a path that does not
         * exist, so such a file adds nothing here, and next then fails on it.
         */
        final long totalBytes;
        /**
         * Holds the bytes of files already uploaded. It is the base that the current file's
         * written bytes are added to.
         */
        long doneBytes;

        Upload(int id, SrcType srcType, List<String> paths, UploadStatusListener statusListener,
               UploadProgressListener progressListener) {
            this.id = id;
            this.srcType = srcType;
            this.paths = paths;
            this.statusListener = statusListener;
            this.progressListener = progressListener;
            long total = 0;
            for (String path : paths) {
                total += new File(path).length();
            }
            this.totalBytes = total;
        }

        boolean current() {
            return id == run;
        }

        void next() {
            if (!current()) {
                return;
            }
            // Each success appends exactly one URL, so urls.size() is both the count done and the
            // index of the next file. With 3 paths and 2 URLs, paths.get(2) is sent; at 3 URLs,
            // onSuccess fires. An empty list succeeds at once with no URLs.
            if (urls.size() == paths.size()) {
                if (statusListener != null) {
                    statusListener.onSuccess(srcType, urls);
                }
                return;
            }
            final String path = paths.get(urls.size());
            final File file = new File(path);
            // A missing path, or a directory, ends the whole upload with an error; the files after
            // it are never sent.
            if (!file.isFile()) {
                fail("文件不存在: " + path);
                return;
            }
            // Tags the request with PublishImpl.CANCEL_SIGN, the sign cancelUpload cancels.
            DefaultHttpManager.getInstance().uploadFile(PublishImpl.CANCEL_SIGN, uploadUrl(), null, path,
                    new DefaultHttpCallback<String>() {
                        @Override
                        public void handleResponse(String data) {
                            if (!current()) {
                                return;
                            }
                            // A reply that cannot be parsed, has a non-zero code, or has no
                            // data.url gives null here, and is treated as a failure.
                            String url = storedUrl(data);
                            if (TextUtils.isEmpty(url)) {
                                fail("上传失败");
                                return;
                            }
                            urls.add(url);
                            // Example: files of 100 and 300 bytes give totalBytes 400. While the
                            // second file has 150 bytes written, progress reports 100 + 150 of
                            // 400.
                            doneBytes += file.length();
                            next();
                        }

                        @Override
                        public void onResponseError(Throwable t) {
                            fail("上传失败: " + t.getMessage());
                        }
                    }, new ProgressCallback() {
                        @Override
                        public void transferred(final long written, long total) {
                            if (progressListener == null) {
                                return;
                            }
                            // Moves the report to the main thread. current() is checked again
                            // inside the Runnable, because a cancel or a new upload can land
                            // between post and run.
                            HandlerUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (current()) {
                                        progressListener.onProgress(doneBytes + written, totalBytes);
                                    }
                                }
                            });
                        }
                    });
        }

        void fail(String msg) {
            // Errors from a superseded upload are dropped. With no status listener, a failure is
            // silent.
            if (current() && statusListener != null) {
                statusListener.onError(srcType, msg);
            }
        }
    }

    /**
     * data.url of a successful reply, or null.
     */
    private static String storedUrl(String reply) {
        try {
            JSONObject json = JSON.parseObject(reply);
            // A successful reply needs code 0 and a data object; any other shape yields null.
            if (json == null || json.getIntValue("code") != 0 || json.getJSONObject("data") == null) {
                return null;
            }
            return json.getJSONObject("data").getString("url");
        } catch (RuntimeException e) {
            // fastjson parse errors are runtime exceptions. Catching them here turns a malformed
            // body into a plain upload failure instead of a crash in the callback.
            return null;
        }
    }
}
