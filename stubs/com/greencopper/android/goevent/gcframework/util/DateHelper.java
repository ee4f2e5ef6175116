// Stand-in for the framework's DateHelper: date formatting and day arithmetic in the device's
// time zone and locale.
package com.greencopper.android.goevent.gcframework.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public enum Format {
        HHmm("HH:mm"),
        dMMM("d MMM");

        final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String format(Context context, Format format, Date date) {
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(date);
    }

    /**
     * The weekday's name.
     */
    public static String formatDay(Context context, Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The day of the first date at the time of day of the second.
     */
    public static Date combine(Date date, Date time) {
        Calendar day = calendar(date);
        Calendar timeOfDay = calendar(time);
        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            day.set(field, timeOfDay.get(field));
        }
        return day.getTime();
    }

    /**
     * Milliseconds from now until the date, negative once it is past.
     */
    public static long timeUntil(Date date) {
        return date.getTime() - System.currentTimeMillis();
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
