/*
 * Turns timestamps into short Chinese labels for elapsed time, measured against the current clock.
 * format(String) and formatRoad(String) parse "yyyy-MM-dd HH:mm:ss" text and pass the milliseconds
 * to their long overloads. Those overloads sort the gap into seconds, minutes below 45, and hours
 * below 24. Past that, format gives the month, day and time, while formatRoad gives yesterday,
 * then days below 30, then the month and day. Whole units come from the truncating divisions in
 * the to* helpers.
 */
package com.evterio.base.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * to get relative date item , e.g :  10分钟前、1小时前、23天前...
 **/
public class RelativeDateFormat {

    /**
     * Millisecond lengths: 60,000 per minute, 3,600,000 per hour and 86,400,000 per day.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    /**
     * Suffixes appended to a count, e.g. 5 + "分钟前" gives "5分钟前".
     */
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    public static String format(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateNew = null;
        try {
            dateNew = sd1.parse(str);
            return format(dateNew.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure formats the current time instead, so the caller gets a one-second
            // label rather than an error.
            return format(new Date().getTime());
        }
    }

    public static String formatTime(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        SimpleDateFormat sd1 = new SimpleDateFormat("MM-dd HH:mm:ss");
        Date dateNew = null;
        try {
            dateNew = sd1.parse(str);
            // Round-trips through the same pattern, so parseable input comes back in MM-dd
            // HH:mm:ss form with no year. A failure falls back to a one-second relative label.
            return sd1.format(dateNew);
        } catch (ParseException e) {
            e.printStackTrace();
            return format(new Date().getTime());
        }
    }

    public static String format(long date) {
        String relativeDate = "";
        // A future date gives a negative delta, which lands in the first branch and is shown as 1
        // second.
        long delta = new Date().getTime() - date;
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            relativeDate = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        } else if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            relativeDate = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            relativeDate = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else {
            // From 24 hours on, shows the month, day and time of the date, without the year.
            Date newDate = new Date(date);
            DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            return df.format(newDate);
        }
        return relativeDate;

    }


    public static String formatRoad(String str) {
        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateNew = null;
        try {
            dateNew = sd1.parse(str);

            return formatRoad(dateNew.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return formatRoad(new Date().getTime());
        }
    }

    public static String formatRoad(long date) {
        String relativeDate = "";
        long delta = new Date().getTime() - date;
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            relativeDate = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        } else if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            relativeDate = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            relativeDate = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else if (delta < 48L * ONE_HOUR) {
            // Covers 24 to 48 hours of elapsed time, not the previous calendar day.
            relativeDate = "昨天";
        } else if (delta < 30L * ONE_DAY) {
            // Example: 3.5 days (302,400,000 ms) truncates to 3, giving "3天前".
            long days = toDays(delta);
            relativeDate = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        } else {
            Date newDate = new Date(date);
            DateFormat df = new SimpleDateFormat("MM-dd");
            return df.format(newDate);
        }
        return relativeDate;
    }


    /**
     * Each helper divides the one before it with long division, so partial units are dropped, e.g.
     * 119,999 ms is 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }
}
