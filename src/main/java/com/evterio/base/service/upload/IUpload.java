package com.evterio.base.service.upload;

import java.util.List;

/**
 * Uploads local files to the back end and hands back the URLs it stored them at.
 */
public interface IUpload {

    enum SrcType {
        IMAGE, VIDEO
    }

    void upload(SrcType srcType, List<String> localPaths);

    /**
     * One listener at a time: a new one replaces the last.
     */
    void addUploadStatusListener(UploadStatusListener listener);

    void addUploadProgressListener(UploadProgressListener listener);

    void cancelUpload();

    interface UploadStatusListener {

        /**
         * @param urls the stored files' URLs, in the order of the local paths
         */
        void onSuccess(SrcType srcType, List<String> urls);

        void onError(SrcType srcType, String msg);
    }

    interface UploadProgressListener {

        void onProgress(long current, long total);
    }
}
