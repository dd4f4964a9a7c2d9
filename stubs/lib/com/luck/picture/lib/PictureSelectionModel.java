// Stands in for PictureSelector's com.luck.picture.lib.PictureSelectionModel (not served): the options of one pick.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelectionModel {

    private final PictureSelector selector;
    final int mimeType;
    final Context context;
    int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.context = selector.activity.getApplicationContext();
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * 1 picks a single item.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        if (selectionMode == 1) {
            maxSelectNum = 1;
        }
        return this;
    }

    /**
     * The system's picker shows no thumbnails of ours, so the size is not used.
     */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /**
     * The system's picker cannot show an earlier selection as picked, so it is not used.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    /**
     * The system's picker sets no length limits, so these are not used.
     */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    /**
     * Starts the system's picker for images or videos; the result reaches the Activity's
     * onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        PictureSelector.lastRequest = this;
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
