package com.evterio.ugc.createugc;

import android.view.View;

/**
 * Tap on a picked item's thumbnail in UploadImageAdapter.
 */
public interface OnItemClickListener {

    void onItemClick(int position, View view, UploadImageAdapter.ViewHolder holder);
}
