/*
 * Shows which shows are running around now, sorted by distance when a location is known, or else
 * when the next show starts or that the event is over. Location updates drive a self-reposting
 * refresh that restarts the what's-on loader. Its cursor goes to a ShowListParser, whose list
 * comes back through showUpcomingShows. An empty result restarts a second loader limited to one
 * future show, and onLoadFinished turns that row into a today, tomorrow or dated message. The
 * cursorTask field marks a parse in flight and blocks new refreshes until it is cleared.
 */
package net.pelvevik.androidcolocator.whatson;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.governorsballmusicfestival.R;
import com.greencopper.android.goevent.gcframework.util.DateHelper;
import com.greencopper.android.goevent.gcframework.widget.GCPopup;
import com.greencopper.android.goevent.goframework.BaseFragment;
import com.greencopper.android.goevent.goframework.manager.GOAnalyticsManager;
import com.greencopper.android.goevent.goframework.manager.TextManager;
import com.greencopper.android.goevent.goframework.manager.ColorManager;
import com.greencopper.android.goevent.goframework.manager.ConfigManager;
import com.greencopper.android.goevent.goframework.manager.ImageManager;
import com.greencopper.android.goevent.goframework.manager.LocationTracker;
import com.greencopper.android.goevent.goframework.widget.ListCellView;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.pelvevik.androidcolocator.data.CursorValues;
import net.pelvevik.androidcolocator.data.DateFormats;
import net.pelvevik.androidcolocator.loader.ShowsCursorLoader;
import net.pelvevik.androidcolocator.tag.TagColorResolver;
import net.pelvevik.androidcolocator.adapter.ShowCursorAdapter;
import net.pelvevik.androidcolocator.util.CursorTask;
import net.pelvevik.androidcolocator.util.RefreshTiming;
import net.pelvevik.androidcolocator.metric.ViewMetrics;

public class WhatsOnFragment extends BaseFragment
        implements GCPopup.PopupListener, AdapterView.OnItemClickListener,
        CursorTask.TaskListener, LoaderManager.LoaderCallbacks<Cursor>, LocationTracker.Listener {

    /**
     * The two loader ids tell onCreateLoader and onLoadFinished which query a callback belongs to.
     */
    private static final int LOADER_ID_WHATSON = 270;
    private static final int LOADER_ID_NEXT_SHOW = 269;

    private static final long refreshIntervalMs = RefreshTiming.REFRESH_INTERVAL;
    private static final long minRefreshMs = RefreshTiming.MIN_FIX_DELAY;
    /**
     * Upper bound for the first-fix wait in onLocationUpdate, five times the lower bound.
     */
    private static final long maxRefreshMs = 5L * minRefreshMs;

    /**
     * Base query with two String.format slots: %1$s takes the WHERE condition and %2$s a trailing
     * clause such as LIMIT 1. Shows lacking an end time get an end 75 minutes after start, and
     * ShowHasTimeEnd records which case applied. The column aliases match the names read by
     * ShowListParser and onLoadFinished, and the ##TAG_FILTER## token is left as is in the string
     * handed to ShowsCursorLoader.
     */
    private static final String SHOW_BASE_QUERY = "SELECT ShowsExtended.object_type                        AS ObjectType, ShowsExtended.object_id                          AS ObjectId, ShowsExtended.object_title                              AS Title, ShowsExtended.object_photo_suffix AS PhotoSuffix, Venues.gps_latitude                              AS Latitude, Venues.gps_longitude                             AS Longitude, Venues.title                                     AS VenueTitle, Venues._id                                       AS VenueId, DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) AS ShowDateTimeStart, ShowsExtended.time_start                         AS ShowTimeStart, CASE WHEN ShowsExtended.time_end IS NULL THEN DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes') ELSE DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) END AS ShowDateTimeEnd, CASE WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes') ELSE ShowsExtended.time_end END AS ShowTimeEnd, CASE WHEN ShowsExtended.time_end IS NULL THEN 0 ELSE 1 END AS ShowHasTimeEnd, ShowsExtended.tags                               AS Tags, 1                               AS TagType FROM ShowsExtended, Venues WHERE ( %1$s ) AND ShowsExtended.venue_id = Venues._id AND ShowsExtended.date_start IS NOT NULL AND ShowsExtended.time_start IS NOT NULL ##TAG_FILTER## ORDER BY ShowsExtended.date_start, ShowsExtended.time_start %2$s";

    /**
     * Guards against adding this fragment to the location tracker twice; startUpdates sets it and
     * stopUpdates clears it.
     */
    private boolean updatesRegistered;

    private View contentLayout;
    private ViewGroup nextShowContainer;
    private ListView listView;
    private TextView nextShowTimeText;
    private ProgressBar progressBar;
    private TextView eventOverText;

    private ShowStatusListener statusListener;
    /**
     * Non-null while a parse is running; refreshShows checks it to avoid starting a second load.
     */
    private CursorTask cursorTask;
    private ShowAdapter showAdapter;
    private TagColorResolver tagColorResolver;
    private LocationTracker locationTracker;
    /**
     * Handler that carries the refresh chain; removeCallbacks on it is what stops or resets the
     * chain.
     */
    private final Handler refreshHandler = new Handler();
    /**
     * Refreshes and then reposts itself, forming one repeating chain at refreshIntervalMs until
     * removeCallbacks stops it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshShows();
            refreshHandler.postDelayed(this, refreshIntervalMs);
        }
    };

    /**
     * Switches between four mutually exclusive screens; LOADING hides content with INVISIBLE, so
     * the content keeps its layout space while the spinner shows.
     */
    private void showState(ViewState state) {
        switch (state) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                nextShowContainer.setVisibility(View.INVISIBLE);
                eventOverText.setVisibility(View.INVISIBLE);
                break;
            case DATA_UPCOMING_SHOWS:
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                nextShowContainer.setVisibility(View.GONE);
                eventOverText.setVisibility(View.GONE);
                break;
            case DATA_NEXT_SHOW:
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                nextShowContainer.setVisibility(View.VISIBLE);
                eventOverText.setVisibility(View.GONE);
                break;
            case AFTER_EVENT:
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                nextShowContainer.setVisibility(View.INVISIBLE);
                eventOverText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only registers for location updates; the refresh chain starts on the first onLocationUpdate.
     * Skipped when detached or already registered.
     */
    private void startUpdates() {
        if (!updatesRegistered && getActivity() != null) {
            locationTracker.addListener(this);
            updatesRegistered = true;
        }
    }

    /**
     * Undoes startUpdates in full: it stops the refresh chain, unregisters, and calls cancelTask
     * on a pending parse, nulling cursorTask so refreshShows works again after the next start.
     */
    private void stopUpdates() {
        if (updatesRegistered) {
            refreshHandler.removeCallbacks(refreshTask);
            locationTracker.removeListener(this);
            if (cursorTask != null) {
                cursorTask.cancelTask();
                cursorTask = null;
            }
            updatesRegistered = false;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Ignores results arriving after detach and cursors that are missing or already closed.
        if (getActivity() == null || cursor == null || cursor.isClosed()) {
            return;
        }

        String timeText;
        // The what's-on cursor is handed to a ShowListParser, with distance sorting only when the
        // tracker has a last location; otherwise the cursor holds the single next-show row.
        if (loader.getId() == LOADER_ID_WHATSON) {
            Location location = locationTracker.getLastLocation();
            if (location != null) {
                cursorTask = new ShowListParser(getActivity(), tagColorResolver, true, location.getLatitude(), location.getLongitude(), this);
            } else {
                cursorTask = new ShowListParser(getActivity(), tagColorResolver, false, 0, 0, this);
            }
            cursorTask.execute(cursor);
        } else if (cursor.moveToFirst()) {
            // Start time and start date come from separate columns: the time for the clock text,
            // the datetime column for the day comparison.
            final Date startTime = CursorValues.getTime(cursor, "ShowTimeStart");
            final String timeStartStr = DateHelper.format(getActivity(), DateHelper.Format.HHmm, startTime);
            final Date startDate = CursorValues.getDate(cursor, "ShowDateTimeStart");

            // Day checks compare the show's start date with now and with now plus one day. Today
            // reports onShowsToday, any later day reports onNoShowsToday, and only the third case
            // puts the date in the text.
            final Date today = new Date();
            if (DateHelper.isSameDay(today, startDate)) {
                String fmt = TextManager.getInstance(getActivity()).getString(50203);
                timeText = String.format(Locale.US, fmt, timeStartStr);
                statusListener.onShowsToday();
            } else {
                Date tomorrow = DateHelper.addDays(today, 1);
                if (DateHelper.isSameDay(tomorrow, startDate)) {
                    String fmt = TextManager.getInstance(getActivity()).getString(50204);
                    timeText = String.format(Locale.US, fmt, timeStartStr);
                    statusListener.onNoShowsToday();
                } else {
                    String fmt = TextManager.getInstance(getActivity()).getString(50205);
                    String dateStartStr = DateHelper.format(getActivity(), DateHelper.Format.dMMM, startDate);
                    timeText = String.format(Locale.US, fmt, dateStartStr, timeStartStr);
                    statusListener.onNoShowsToday();
                }
            }
            nextShowTimeText.setText(timeText);
            showState(ViewState.DATA_NEXT_SHOW);
        } else {
            // No shows left
            showState(ViewState.AFTER_EVENT);
            statusListener.onNoShowsToday();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Restarts the what's-on loader only when no parse is in flight, so refreshes that arrive
     * while cursorTask is set are dropped rather than queued.
     */
    public void refreshShows() {
        if (cursorTask == null) {
            getActivity().getSupportLoaderManager().restartLoader(LOADER_ID_WHATSON, null, this);
        }
    }

    public void setStatusListener(ShowStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Pairs with onClose: marks the fragment active and begins listening for location.
     */
    @Override
    public void onActivated() {
        onFragmentActive();
        startUpdates();
    }

    @Override
    public void showUpcomingShows(List shows) {
        // Results arriving after detach are dropped, and cursorTask then stays set until
        // stopUpdates clears it.
        if (getActivity() == null) {
            return;
        }

        // The parser returns null for an empty cursor, so both null and empty fall through to the
        // next-show query.
        if (shows != null && shows.size() != 0) {
            showState(ViewState.DATA_UPCOMING_SHOWS);
            statusListener.onShowsToday();

            // The adapter is created once; later results replace its contents in place, so the
            // ListView keeps the same adapter.
            if (showAdapter == null) {
                showAdapter = new ShowAdapter(getActivity(), shows);
                listView.setAdapter(showAdapter);
            } else {
                showAdapter.clear();
                for (Object show : shows) {
                    showAdapter.add((ShowItem) show);
                }
                showAdapter.notifyDataSetChanged();
            }

            // Clearing cursorTask here reopens refreshShows for the next tick.
            cursorTask = null;
        } else {
            cursorTask = null;
            // Get next show time and show message
            getActivity().getSupportLoaderManager().restartLoader(LOADER_ID_NEXT_SHOW, null,
                    this);
        }
    }

    @Override
    public ViewMetrics getViewMetric() {
        return ViewMetrics.whatsOn.screen();
    }

    @Override
    public void onLocationUpdate(int type, Location location) {
        // Restarts the one refresh chain instead of adding another.
        refreshHandler.removeCallbacks(refreshTask);
        // On event 1026, wait for the GPS time to first fix (bounded) before refreshing
        if (type != 1026) {
            // Other event types refresh at once and restart the regular interval.
            refreshShows();
            refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
        } else {
            GpsStatus gpsStatus = locationTracker.getGpsStatus();
            long msFirstFix = minRefreshMs;
            if (gpsStatus != null) {
                // Clamps the reported time to first fix into [minRefreshMs, maxRefreshMs]: with a
                // minimum M, a report of 0 waits M, 3M waits 3M, and 20M waits 5M. Without a GPS
                // status the wait is M.
                msFirstFix = Math.min(Math.max(gpsStatus.getTimeToFirstFix(), minRefreshMs), maxRefreshMs);
            }
            // Only the delayed task is posted here, so no refresh runs until the wait ends; after
            // that the chain repeats at the normal interval.
            refreshHandler.postDelayed(refreshTask, msFirstFix);
        }
    }

    @Override
    public void onClose() {
        onFragmentInactive();
        stopUpdates();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null when detached, so no loader is created.
        if (getActivity() != null) {
            String sql;
            String fmt;
            final Date date = new Date();
            final String dateTimeStartStr = DateFormats.formatDateTime(date);
            if (id == LOADER_ID_WHATSON) {
                // The config value is read as milliseconds and converted to minutes, so 3600000
                // gives 60.0, written into the SQL as 60.00. A zero or negative value leaves a
                // zero-length window.
                float rangeMinutes = 0;
                int timeRange = ConfigManager.getInstance(getContext())
                        .getInt("whatson_time_range");
                if (timeRange > 0) {
                    rangeMinutes = (float) timeRange / 60000;
                }
                // All three conditions reuse argument 1 for now and argument 2 for the range in
                // minutes, so one format call fills every slot.
                fmt = "(ShowDateTimeStart >= '%1$s' AND ShowDateTimeStart <= DATETIME('%1$s', '+%2$1.2f minutes')) " +
                        "OR (ShowDateTimeEnd >= '%1$s' AND ShowDateTimeEnd <= DATETIME('%1$s', '+%2$1.2f minutes')) " +
                        "OR (ShowDateTimeStart <= '%1$s' AND ShowDateTimeEnd >= DATETIME('%1$s', '+%2$1.2f minutes'))";
                // Shows starting, ending or running within the time range from now
                String timeRangeStr = String.format(Locale.US, fmt, dateTimeStartStr, rangeMinutes);

                // The empty second argument leaves no trailing clause, so every matching show is
                // returned.
                sql = String.format(Locale.US, SHOW_BASE_QUERY, timeRangeStr, "");
                return new ShowsCursorLoader(getActivity(),
                        sql,
                        tagColorResolver, true, null);
            } else {
                // Matches any show starting from now on; with LIMIT 1 and the base query's start
                // ordering, the cursor holds only the earliest one.
                fmt = "ShowDateTimeStart >= '%1$s'";
                String dateStart = String.format(Locale.US, fmt, dateTimeStartStr);

                sql = String.format(Locale.US, SHOW_BASE_QUERY, dateStart, "LIMIT 1");
                return new ShowsCursorLoader(getActivity(),
                        sql,
                        tagColorResolver, true, null);
            }
        } else {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields for showState and the loader callbacks.
        View fragmentView = inflater.inflate(R.layout.whatson_popup, container, false);

        nextShowContainer = fragmentView.findViewById(R.id.layout_empty);
        TextView nextShowLabel = nextShowContainer.findViewById(R.id.text_next_show_is);
        nextShowLabel.setTextColor(ColorManager.getInstance(getContext()).getColor("text_hint"));
        nextShowLabel.setText(TextManager.getInstance(getActivity()).getString(50202));

        TextView whoIsPlayingLabel = fragmentView.findViewById(R.id.text_who_is_playing);
        whoIsPlayingLabel.setTextColor(ColorManager.getInstance(getContext()).getStateColors("list_cell_text", "list_cell_text"));
        whoIsPlayingLabel.setText(TextManager.getInstance(getActivity()).getString(50200));

        nextShowTimeText = nextShowContainer.findViewById(R.id.text_next_show_time);
        nextShowTimeText.setTextColor(ColorManager.getInstance(getContext()).getColor("text_hint"));

        contentLayout = fragmentView.findViewById(R.id.layout_content);

        // List showing coming performances
        listView = fragmentView.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        progressBar = fragmentView.findViewById(com.facebook.R.id.progress_bar);
        eventOverText = fragmentView.findViewById(R.id.event_is_over);
        eventOverText.setTextColor(ColorManager.getInstance(getContext()).getColor("text_hint"));
        eventOverText.setText(TextManager.getInstance(getActivity()).getString(50206));

        locationTracker = LocationTracker.getInstance(getActivity());

        // Passed to parsers and loaders, which read tag colours through it.
        tagColorResolver = new ShowCursorAdapter(getActivity(), null, 1, false);
        // Starts in LOADING until the first loader or parser result picks another state.
        showState(ViewState.LOADING);

        return fragmentView;
    }

    @Override
    public boolean isFastBackgroundDrawingRequested() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ShowItem showItem = showAdapter.getItem(position);
        if (showItem != null) {

            // Send the analytics and open the detail screen
            GOAnalyticsManager.Companion.from(getContext())
                    .track(view.getContext(), ViewMetrics.whatsOn.item(Integer.toString(showItem.objectId), null, showItem.title));

            final Intent intent = com.greencopper.android.goevent.goframework.DetailIntents.create(getActivity(), showItem.objectType, showItem.objectId);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops everything startUpdates and the refresh chain set up; onResume restarts
        // them only if the status listener reports it is open.
        stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until setStatusListener is called, and without a listener updates stay off after
        // resume.
        if (statusListener != null) {
            if (statusListener.isOpen()) {
                startUpdates();
            }
        }
    }

    private enum ViewState {
        LOADING,
        DATA_UPCOMING_SHOWS,
        DATA_NEXT_SHOW,
        AFTER_EVENT
    }

    /**
     * Renders ShowItem rows as large ListCellViews with a time line, a venue line with a bold
     * distance and a tag bar.
     */
    public class ShowAdapter extends ArrayAdapter<ShowItem> {

        private String endTimeFormat;
        private String startTimeFormat;
        private String unknownTimeText;

        public ShowAdapter(Context context, List<ShowItem> shows) {
            super(context, 0, shows);

            // The three formats are resolved from TextManager ids once per adapter, not once per
            // row.
            endTimeFormat = TextManager.getInstance(context).getString(50207);
            startTimeFormat = TextManager.getInstance(context).getString(50208);
            unknownTimeText = TextManager.getInstance(context).getString(50209);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = getContext();
            ListCellView listItemView;

            // New cells get their colours, size and tag bar once; recycled cells keep them and
            // only have their content replaced.
            if (convertView == null) {
                listItemView = new ListCellView(context);
                listItemView.setTitleColor(ColorManager.getInstance(getContext()).getPressedStateColors("list_cell_title",
                        "list_cell_title_pressed", "list_cell_title"));
                listItemView.setSubtitleColor(ColorManager.getInstance(getContext()).getPressedStateColors("list_cell_text",
                        "list_cell_text_pressed", "list_cell_text"));
                listItemView.setSize(ListCellView.Size.Large);
                listItemView.setTagBarEnabled(true);
            } else {
                listItemView = (ListCellView) convertView;
            }

            // Populate views with show data
            final ShowItem showItem = getItem(position);
            listItemView.setTitle(showItem.title);

            // Subtitle1 (date and time)
            StringBuilder timeText = new StringBuilder();

            // A show that has not started yet shows its day and start time. One already under way
            // shows the unknown-time text, followed by the end time only when the row had a real
            // end time rather than the 75-minute default.
            if (DateHelper.timeUntil(showItem.startDate) > 0) {
                // The start format is filled with the HHmm-formatted start, then joined to the day
                // as "day, time".
                final String time = String.format(Locale.US, startTimeFormat, DateHelper.format(context, DateHelper.Format.HHmm, showItem.startTime));
                timeText.append(String.format(Locale.US, "%s, %s", DateHelper.formatDay(context, showItem.startDate), time));
            } else if (!showItem.hasEndTime) {
                timeText.append(unknownTimeText);
            } else {
                final String endTime = String.format(Locale.US, endTimeFormat, DateHelper.format(context, DateHelper.Format.HHmm, showItem.endTime));
                timeText.append(String.format(Locale.US, "%s, %s", unknownTimeText, endTime));
            }

            listItemView.setSubtitle(timeText);
            ImageManager.getInstance(context).loadImage(listItemView.getImageView(), showItem.objectType,
                    showItem.objectId, showItem.photoSuffix);

            // Subtitle2 (venue name and distance)
            StringBuilder locationText = new StringBuilder();
            int locationBoldEnd = 0;
            if (!TextUtils.isEmpty(showItem.distanceLabel)) {
                locationText.append(showItem.distanceLabel);
                locationText.append(" ");
                // The bold range covers the distance label and its trailing space, so a
                // 7-character label gives 0 to 8. With no label the range is 0 to 0 and nothing is
                // bold.
                locationBoldEnd = locationText.length();
            }

            locationText.append(showItem.venueTitle);

            if (locationText.length() > 0) {
                SpannableString locationString = new SpannableString(locationText);
                locationString.setSpan(new StyleSpan(Typeface.BOLD), 0, locationBoldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                listItemView.setSubtitle2(locationString);
            } else {
                listItemView.setSubtitle2(null);
            }

            // The colour was resolved during parsing, so binding does no cursor work.
            listItemView.setTagBarColor(showItem.tagBarColor);

            return listItemView;
        }
    }
}
