/*
 * Checks three helpers from the base module. RelativeDateFormat must give relative words for
 * recent times, and month-day with the hour unchanged for older ones. ScanUtils must match only
 * whole ids and keep its marks across init until they lapse. BaseSubscriber must show a toast per
 * kind of network error, use a given text instead when one is passed, and stay silent when told
 * to.
 */
package com.evterio.base;

import com.evterio.base.http.retrofit.subscribers.BaseSubscriber;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.testing.AppTest;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date rules of RelativeDateFormat, the read marks of ScanUtils and BaseSubscriber's error messages. */
public class BaseRulesTest extends AppTest {

    /**
     * Builds a "yyyy-MM-dd HH:mm:ss" string in the default time zone. For example, days 3, hour
     * 15, minute 30 gives three days ago at 15:30:00.
     */
    private static String daysAgoAt(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    @Test
    public void datesUseTheTwentyFourHourClock() {
        String noon = daysAgoAt(3, 12, 30);
        String afternoon = daysAgoAt(3, 15, 30);
        // older than a day: month-day and the time as stored
        assertEquals(noon.substring(5, 16), RelativeDateFormat.format(noon));
        // substring(5, 16) keeps "MM-dd HH:mm", so an afternoon time must keep hour 15 and not
        // come back as 03.
        assertEquals(afternoon.substring(5, 16), RelativeDateFormat.format(afternoon));
        // formatTime must return an already short month-day time as it is.
        assertEquals("05-06 15:30:00", RelativeDateFormat.formatTime("05-06 15:30:00"));

        long now = System.currentTimeMillis();
        // The string holds whole seconds. The age is ten minutes and five seconds, which must read
        // 10分钟前.
        String tenMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 10 * 60_000L - 5_000L));
        assertEquals("10分钟前", RelativeDateFormat.format(tenMinutesAgo));
        // 150 minutes is two and a half hours and must read 2小时前, so the half hour is dropped.
        assertEquals("2小时前", RelativeDateFormat.format(now - 150 * 60_000L));
        // formatRoad takes milliseconds: 30 hours back must read 昨天, and 84 hours back (three and
        // a half days) must read 3天前.
        assertEquals("昨天", RelativeDateFormat.formatRoad(now - 30 * 3_600_000L));
        assertEquals("3天前", RelativeDateFormat.formatRoad(now - 84 * 3_600_000L));
        // An empty input must give an empty string, not an exception.
        assertEquals("", RelativeDateFormat.format(""));
    }

    @Test
    public void readMarksMatchWholeIdsAndLastADay() {
        ScanUtils scan = ScanUtils.getInstance();
        // init loads the stored marks. isScan must match only a whole id, never part of one.
        scan.init();
        scan.addScan("123");
        assertTrue(scan.isScan("123"));
        assertFalse(scan.isScan("12"));
        assertFalse(scan.isScan("23"));

        scan.init(); // a restart within the day keeps the marks
        assertTrue(scan.isScan("123"));

        // The value is only 1 ms in the past, yet init must clear the marks, so this key is read
        // as the moment the marks lapse.
        SpManager.getInstance().set("NEW_LAST_SCAN_TIME_KEY", System.currentTimeMillis() - 1);
        scan.init(); // the day is over: the marks are cleared
        assertFalse(scan.isScan("123"));
    }

    @Test
    public void aSubscribersRequestFailuresShowAMessageWhenAsked() {
        // A subscriber built with only one argument shows a toast per error kind; a timeout gives
        // 网络连接超时.
        new BaseSubscriber<String>(null).onError(new SocketTimeoutException());
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
        // Passing true with a text makes that text replace the per-error message.
        new BaseSubscriber<String>(null, true, "加载失败").onError(new ConnectException());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        new BaseSubscriber<String>(null).onError(new UnknownHostException());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // Passing false turns the toast off, so the count stays at the three toasts shown above.
        new BaseSubscriber<String>(null, false).onError(new JSONException("not json"));
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
