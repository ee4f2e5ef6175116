package net.pelvevik.androidcolocator.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date forms of the database, as SQLite's DATETIME() and TIME() give them.
 */
public class DateFormats {
    /**
     * The same patterns parse and format, so text written with formatDateTime reads back with
     * getDateTime.
     */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DATE = "yyyy-MM-dd";
    static final String TIME = "HH:mm:ss";

    /**
     * Formats in the default time zone with Locale.US digits.
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }
}
