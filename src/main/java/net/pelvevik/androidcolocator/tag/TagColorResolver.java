package net.pelvevik.androidcolocator.tag;

import android.content.Context;
import android.database.Cursor;

/**
 * Gives the colour of the tag of a cursor's current row.
 */
public interface TagColorResolver {
    /**
     * Reads the cursor's current row. Returns a packed ARGB colour, Color.TRANSPARENT where there
     * is none.
     */
    int getTagColor(Context context, Cursor cursor);
}
