package com.evterio.discovery.items;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row of the hot-platform section (show type 1). No section of that type is built yet, so the row
 * has no content.
 */
public class ItemHotPlatformView extends LinearLayout {

    public ItemHotPlatformView(Context context) {
        super(context);
    }
}
