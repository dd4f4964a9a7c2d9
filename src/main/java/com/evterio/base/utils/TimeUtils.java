/*
 * Static helpers for time work: checks on the gap between two millisecond timestamps, a formatter
 * that turns a seconds count into minutes and seconds (or hours, minutes and seconds), the current
 * time as "yyyy-MM-dd HH:mm:ss" text, and ordering of two such strings. The methods share no
 * state.
 */
package com.evterio.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳工具类
 */
public class TimeUtils {
    /**
     * 缓存大于4小时不可用
     */
    public static boolean isCacheAvaiable(long currentTime, long lastTime) {
        boolean isAvaiable = true;
        // Integer division in whole hours truncates, so a gap of 4 h 59 m gives 4, which is not
        // above 4, and the cache still counts as usable.
        if ((currentTime - lastTime) / (1000 * 60 * 60) > 4) {
            isAvaiable = false;
        }
        return isAvaiable;
    }

    /**
     * 大于一秒钟点击事件开放
     */
    public static boolean isTimesAvaiable(long currentTime, long lastTime) {
        boolean isTimesAvaiable = false;
        // A gap of exactly 1000 ms is not enough; it must exceed one second.
        if ((currentTime - lastTime) > 1000) {
            isTimesAvaiable = true;
        }
        return isTimesAvaiable;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; values of 10 or more and negatives print unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static String convertTotalTime(String totalTime) {
        String formatTimeStr = "";
        if (!TextUtils.isEmpty(totalTime)) {
            // Non-numeric text makes parseInt throw NumberFormatException, which reaches the
            // caller.
            int time = Integer.parseInt(totalTime);
            if (time <= 0) {
                formatTimeStr = "00'00\"";
                return formatTimeStr;
            }

            int minute = time / 60;
            int hour;
            int second;
            // Example: 125 s gives minute 2 and second 5, so 02'05". 3725 s gives minute 62, so
            // hour 1, minute 2 and second 5, so 01'02'05".
            if (minute < 60) {
                second = time % 60;
                formatTimeStr = unitFormat(minute) + "'" + unitFormat(second) + "\"";
            } else {
                hour = minute / 60;
                minute %= 60;
                second = time - hour * 3600 - minute * 60;
                formatTimeStr = unitFormat(hour) + "'" + unitFormat(minute) + "'" + unitFormat(second) + "\"";
            }
        }
        return formatTimeStr;
    }

    public static String getCurrentTime() {
        long longCurrentTime = System.currentTimeMillis();
        SimpleDateFormat ft =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date(longCurrentTime);
        String currentTime = ft.format(d);
        return currentTime;
    }

    /**
     * 用来判断日期1在日期2的前面还是后面
     *
     * @param starTime 第一个日期
     * @param endString 第二个日期
     * @return true   日期1<=日期2
     * false   日期1>日期2 或解析失败
     */
    public static boolean compareTwoTime(String starTime, String endString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = dateFormat.parse(starTime);
            Date parse1 = dateFormat.parse(endString);
            long diff = parse1.getTime() - parse.getTime();
            // Equal times give a diff of 0 and count as in order.
            if (diff >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
