package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The list rows' video player: JZ's standard player (thumbImageView, titleTextView, setUp).
 */
public class VideoPlayerStandard extends JZVideoPlayerStandard {

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
