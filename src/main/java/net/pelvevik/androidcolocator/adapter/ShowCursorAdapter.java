package net.pelvevik.androidcolocator.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import net.pelvevik.androidcolocator.data.CursorValues;
import net.pelvevik.androidcolocator.data.ShowsDatabase;
import net.pelvevik.androidcolocator.tag.TagColorResolver;

/**
 * Resolves a show row's tag bar colour from the Tags table.
 */
public class ShowCursorAdapter implements TagColorResolver {

    public ShowCursorAdapter(Context context, Cursor cursor, int flags, boolean showAll) {
    }

    /**
     * The colour of the row's first tag; transparent when the row has no tag or the tag no colour.
     */
    @Override
    public int getTagColor(Context context, Cursor cursor) {
        // Tags holds comma-separated tag ids; only the first one colours the bar. A NULL or empty
        // value never reaches the database.
        String tags = CursorValues.getString(cursor, "Tags");
        if (TextUtils.isEmpty(tags)) {
            return Color.TRANSPARENT;
        }
        // For Tags "7,3" and TagType 1 the query binds {"7", "1"}. Spaces around the first id are
        // trimmed, so " 7 ,3" gives "7" too.
        String[] args = {tags.split(",")[0].trim(), Integer.toString(CursorValues.getInt(cursor, "TagType"))};
        // Try-with-resources closes the tag cursor on every return path, the early colour return
        // included.
        try (Cursor tag = ShowsDatabase.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT color FROM Tags WHERE _id = ? AND type = ?", args)) {
            if (tag.moveToFirst() && !tag.isNull(0)) {
                // Color.parseColor reads "#RRGGBB" or "#AARRGGBB", e.g. "#FF0000" gives
                // 0xFFFF0000. Any other text throws IllegalArgumentException out of this method.
                return Color.parseColor(tag.getString(0));
            }
        }
        // Reached when no tag row has that id and type, or its colour is NULL.
        return Color.TRANSPARENT;
    }
}
