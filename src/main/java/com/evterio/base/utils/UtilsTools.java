package com.evterio.base.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UtilsTools {

    /**
     * A "yyyy-MM-dd HH:mm:ss" creation time as relative text ("5分钟前").
     */
    public static String DataToString(String ctime) {
        return RelativeDateFormat.format(ctime);
    }

    /**
     * True when the first "yyyy-MM-dd HH:mm:ss" time is not after the second.
     */
    public static boolean compareTwoTime(String first, String second) {
        return TimeUtils.compareTwoTime(first, second);
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return TimeUtils.getCurrentTime();
    }

    /**
     * The value after key (e.g. "docid=") in the URL, up to the next '&amp;', URL-decoded; "" when
     * the key is absent.
     */
    public static String decodeUrlInfo(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        int from = 0;
        while (true) {
            int at = url.indexOf(key, from);
            if (at < 0) {
                return "";
            }
            char before = at == 0 ? '?' : url.charAt(at - 1);
            if (before == '?' || before == '&' || before == '#') {
                int start = at + key.length();
                int end = url.indexOf('&', start);
                return Uri.decode(end < 0 ? url.substring(start) : url.substring(start, end));
            }
            from = at + 1;
        }
    }
}
