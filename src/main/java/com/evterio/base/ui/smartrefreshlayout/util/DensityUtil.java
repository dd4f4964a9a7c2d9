/*
 * Converts between dp and pixels using the system display density.
 */
package com.evterio.base.ui.smartrefreshlayout.util;

import android.content.res.Resources;

public class DensityUtil {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10.4 dp at density 1.5 is 15.6,
        // which gives 16.
        return (int) (dp * density() + 0.5f);
    }

    public static float px2dp(float px) {
        return px / density();
    }
}
