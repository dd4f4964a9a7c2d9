// Stands in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (not served): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final int mimeType;

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /**
     * A path on the device's file system.
     */
    public String getPath() {
        return path;
    }

    /**
     * PictureMimeType.ofImage() or PictureMimeType.ofVideo().
     */
    public int getMimeType() {
        return mimeType;
    }
}
