/*
 * Formats elapsed seconds as a clock string; hours are not wrapped, so 90000 gives "25:00:00".
 */
package com.evterio.live.page.utils;

import java.util.Locale;

public class DateUtil {

    /**
     * Seconds as "HH:mm:ss", e.g. 65 gives "00:01:05".
     */
    public static String formatSecond(int second) {
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }
}
