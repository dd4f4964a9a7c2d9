package com.evterio.base.ui.view.rotatingtext;

import android.widget.TextView;

/**
 * Told each time ADTextView shows a line: tv shows texts[index].
 */
public interface OnAdChangeListener {
    void DiyTextView(TextView tv, int index);
}
