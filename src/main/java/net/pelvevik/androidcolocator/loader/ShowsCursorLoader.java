package net.pelvevik.androidcolocator.loader;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import net.pelvevik.androidcolocator.data.ShowsDatabase;
import net.pelvevik.androidcolocator.tag.TagColorResolver;

/**
 * Runs a show query on the app's database in the background and delivers its cursor.
 */
public class ShowsCursorLoader extends AsyncTaskLoader<Cursor> {

    /**
     * The placeholder is already replaced here; see the constructor.
     */
    private final String sql;
    private final String[] selectionArgs;

    public ShowsCursorLoader(Context context, String sql, TagColorResolver tagColorResolver, boolean showAll, String[] selectionArgs) {
        super(context);
        // No tag filter is set in the app, so the placeholder becomes an empty clause.
        this.sql = sql.replace("##TAG_FILTER##", "");
        this.selectionArgs = selectionArgs;
    }

    @Override
    protected void onStartLoading() {
        // Forces a fresh query on every start; no earlier cursor is kept or redelivered.
        forceLoad();
    }

    @Override
    public Cursor loadInBackground() {
        // selectionArgs bind to the ? marks in order.
        Cursor cursor = ShowsDatabase.getInstance(getContext()).getReadableDatabase().rawQuery(sql, selectionArgs);
        // Fills the cursor's window here, off the main thread.
        cursor.getCount();
        // This class never closes the cursor; whoever receives it owns it.
        return cursor;
    }
}
