package com.evterio.base.ui.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image cut to a circle (avatars).
 */
public class RoundImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
