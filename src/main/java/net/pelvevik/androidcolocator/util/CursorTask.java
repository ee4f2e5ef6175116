package net.pelvevik.androidcolocator.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.List;

/**
 * Parses one cursor off the main thread and hands the result to its listener on the main thread;
 * a cancelled task hands on nothing.
 */
public abstract class CursorTask extends AsyncTask<Cursor, Void, List> {

    private final Context context;
    private final TaskListener listener;

    public CursorTask(Context context, TaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs on the background thread. The returned list goes to the listener as it is.
     */
    protected abstract List parseShows(Context context, Cursor cursor);

    @Override
    protected List doInBackground(Cursor... cursors) {
        // Only the first cursor is parsed, so execute needs at least one.
        return parseShows(context, cursors[0]);
    }

    @Override
    protected void onPostExecute(List shows) {
        // Runs on the main thread. After cancelTask, AsyncTask calls onCancelled instead, so the
        // listener hears nothing.
        listener.showUpcomingShows(shows);
    }

    public void cancelTask() {
        // False lets a parse already running finish; its result is then dropped, not delivered.
        cancel(false);
    }

    public interface TaskListener {
        void showUpcomingShows(List shows);
    }
}
