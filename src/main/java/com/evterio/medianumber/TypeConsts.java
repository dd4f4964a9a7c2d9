/*
 * Holds two integer item type codes and two label strings, one pair for left-text-right-picture
 * items and one for short-video items.
 */
package com.evterio.medianumber;

public class TypeConsts {
    public static final int LEFT_TEXT_RIGHT_PIC_TYPE = 1;
    public static final int SHORT_VIDEO_TYPE = 2;


    public static final String LEFT_TEXT_RIGHT_PIC = "左文右图";
    public static final String SHORT_VIDEO =  "小视频播放";
}
