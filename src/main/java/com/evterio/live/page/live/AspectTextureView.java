/*
 * Measures itself as a normal view first; in MODE_INSIDE it then shrinks one side so that width
 * over height matches the ratio.
 */
package com.evterio.live.page.live;

import android.content.Context;
import android.view.TextureView;

/**
 * The pusher's preview. MODE_FITXY fills the parent; MODE_INSIDE keeps the video's width/height
 * ratio inside the parent.
 */
public class AspectTextureView extends TextureView {

    public static final int MODE_FITXY = 0;
    public static final int MODE_INSIDE = 1;

    private int mode = MODE_FITXY;
    private double ratio;

    public AspectTextureView(Context context) {
        super(context);
    }

    public void setAspectRatio(int mode, double ratio) {
        this.mode = mode;
        this.ratio = ratio;
        // requestLayout makes a new mode and ratio take effect at the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of zero or below, or a zero side, keeps the plain size and avoids a division by
        // zero.
        if (mode != MODE_INSIDE || ratio <= 0 || width == 0 || height == 0) {
            return;
        }
        // E.g. 1080x1080 with ratio 0.75: 1080 > 810, so width becomes 810; with ratio 2, height
        // becomes 540.
        if (width > height * ratio) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        setMeasuredDimension(width, height);
    }
}
