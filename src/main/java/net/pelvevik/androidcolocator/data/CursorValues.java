package net.pelvevik.androidcolocator.data;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads cursor values by column name; dates are null for a NULL column.
 */
public class CursorValues {

    /**
     * May be null for a NULL column; getDate relies on this.
     */
    public static String getString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks,
        // instead of reading index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * A NULL column gives no null here; check isNull first where NULL and 0 must differ.
     */
    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Like getInt, a NULL column cannot be told from a number here.
     */
    public static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * The only way to tell NULL from a value for the numeric readers.
     */
    public static boolean isNull(Cursor cursor, String column) {
        return cursor.isNull(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" text in the default time zone.
     */
    public static Date getDateTime(Cursor cursor, String column) {
        return getDate(cursor, column, DateFormats.DATE_TIME);
    }

    /**
     * The day of a date-time value, at midnight.
     */
    public static Date getDate(Cursor cursor, String column) {
        return getDate(cursor, column, DateFormats.DATE);
    }

    public static Date getTime(Cursor cursor, String column) {
        return getDate(cursor, column, DateFormats.TIME);
    }

    /**
     * Parses the start of the value, so a date pattern reads the day of a date-time.
     */
    private static Date getDate(Cursor cursor, String column, String pattern) {
        // NULL gives null, and so does text not starting in the pattern's shape.
        String value = getString(cursor, column);
        if (value == null) {
            return null;
        }
        try {
            // A new formatter per call because SimpleDateFormat holds state and is not
            // thread-safe. Locale.US keeps the digits matching SQLite's text under any device
            // locale.
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
