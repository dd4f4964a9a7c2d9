// Stands in for PictureSelector's com.luck.picture.lib.config.PictureMimeType (not served): the media kinds a picker is opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
