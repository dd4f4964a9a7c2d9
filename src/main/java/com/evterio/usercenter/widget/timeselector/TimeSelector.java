/*
 * Wraps DatePickerDialog so the user can pick a day between two bounds given as text. The
 * constructor parses both bounds right away, so a malformed bound throws IllegalArgumentException
 * before any dialog exists. show chooses the day the dialog opens on and limits the picker to the
 * bounds. When the user picks a day, the listener saves it in selected and passes it, formatted,
 * to the handler.
 */
package com.evterio.usercenter.widget.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date dialog limited to [start, end] (both "yyyy-MM-dd HH:mm"); the picked date reaches the
 * handler in the same form. In MODE.YMD the time part is "00:00".
 */
public class TimeSelector {

    public enum MODE {
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private MODE mode = MODE.YMD;
    /**
     * Written only by the dialog's listener, so it carries over between show calls on the same
     * instance.
     */
    private Calendar selected;

    public TimeSelector(Context context, ResultHandler handler, String start, String end) {
        this.context = context;
        this.handler = handler;
        this.start = parse(start);
        this.end = parse(end);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /** Opens on the last pick, or on today kept inside the range. */
    public void show() {
        Calendar initial = selected;
        if (initial == null) {
            initial = Calendar.getInstance();
            // If today is past end, the dialog opens on end; if it is before start, it opens on
            // start. For example, with the range ending 2010-12-31 00:00, the dialog opens on that
            // day.
            if (initial.getTime().after(end)) {
                initial.setTime(end);
            } else if (initial.getTime().before(start)) {
                initial.setTime(start);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected = Calendar.getInstance();
                // clear() resets every field, so seconds and milliseconds are zero instead of the
                // moment of the pick. The month from DatePicker is zero-based, the same as
                // Calendar's.
                selected.clear();
                selected.set(year, month, dayOfMonth, 0, 0);
                handler.handle(new SimpleDateFormat(FORMAT, Locale.US).format(selected.getTime()));
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        // Both limits are epoch milliseconds of the parsed bounds, which SimpleDateFormat reads in
        // the device's default time zone.
        dialog.getDatePicker().setMinDate(start.getTime());
        dialog.getDatePicker().setMaxDate(end.getTime());
        dialog.show();
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT + ": " + time, e);
        }
    }
}
