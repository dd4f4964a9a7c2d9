package com.evterio.base.ui.image.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded-corner ImageView of com.makeramen:roundedimageview under the app's name; layouts
 * set its corners with the library's riv_* attributes.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
