/*
 * Keeps one SQLiteOpenHelper per application context and, on first open, creates three empty
 * tables: shows that point at a venue by venue_id, venues with GPS coordinates, and tags with a
 * type and a colour. A call with a different application context gets a new helper.
 */
package net.pelvevik.androidcolocator.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's show database. The festival content comes from outside, so it starts empty.
 */
public class ShowsDatabase extends SQLiteOpenHelper {

    private static final String NAME = "shows.db";
    private static ShowsDatabase instance;

    private final Context appContext;

    private ShowsDatabase(Context appContext) {
        super(appContext, NAME, null, 1);
        this.appContext = appContext;
    }

    /**
     * One helper for the running application.
     */
    public static synchronized ShowsDatabase getInstance(Context context) {
        // Keyed to the application context, so the static field never holds an activity's context.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ShowsDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dates and times are stored as text; tags holds comma-separated Tags ids, and the first
        // of these gives a row's colour.
        db.execSQL("CREATE TABLE ShowsExtended (object_type INTEGER, object_id INTEGER, object_title TEXT, object_photo_suffix TEXT, venue_id INTEGER, date_start TEXT, time_start TEXT, date_end TEXT, time_end TEXT, tags TEXT)");
        db.execSQL("CREATE TABLE Venues (_id INTEGER PRIMARY KEY, title TEXT, gps_latitude REAL, gps_longitude REAL)");
        db.execSQL("CREATE TABLE Tags (_id INTEGER PRIMARY KEY, type INTEGER, color TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
