/*
 * Drives WhatsOnActivity end to end. Each test writes venues, tags and shows straight into
 * ShowsDatabase, opens the activity, then pumps the paused main looper until the list or label it
 * checks appears. setUp moves the default time zone so that local time is about 8 in the morning,
 * which leaves room for shows later the same day, and it sets a UK locale for the distance and
 * date texts. Locations come from the shadow LocationManager. Advancing the looper clock replaces
 * real waiting on timers, so refresh times can be checked to the millisecond.
 */
package net.pelvevik.androidcolocator.whatson;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.pelvevik.androidcolocator.data.ShowsDatabase;
import net.pelvevik.androidcolocator.util.RefreshTiming;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The What's On popup as the launcher activity runs it, over rows put into the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsOnActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so that tearDown can restore the time zone that setUp replaces.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private ActivityController<WhatsOnActivity> controller;

    @Before
    public void setUp() {
        // A time zone where it is about 8 in the morning, so that today has shows left after now.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset that makes local time 8 o'clock, kept within valid GMT ids from -12 to +11.
        // At 21 UTC, 8 - 21 = -13 is below -12, so 32 - 21 = +11 is used instead, which gives 8
        // the next morning.
        int offset = 8 - hour < -12 ? 32 - hour : 8 - hour;
        // %+d always prints a sign, giving ids such as GMT+3 or GMT-5.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset)));
        // A UK locale gives metric distances and English day and month names, as the expected
        // texts assume.
        Locale.setDefault(Locale.UK);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
    }

    private static String format(String pattern, Calendar calendar) {
        // The formatter uses the default zone from setUp, so expected texts match the local times
        // stored in the database.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private static Calendar minutesFromNow(int minutes) {
        // Taken in the default zone from setUp, so stored dates and times are local wall-clock
        // values.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar;
    }

    private void addVenue(int id, String title, double latitude, double longitude) {
        // Values are bound in column order: _id, title, latitude, longitude.
        ShowsDatabase.getInstance(app).getWritableDatabase().execSQL("INSERT INTO Venues VALUES (?, ?, ?, ?)",
                new Object[]{id, title, latitude, longitude});
    }

    /** A show of an hour, or with no end time when ending is false. */
    private void addShow(int id, String title, int venueId, Calendar start, boolean ending, String tags) {
        // Cloned so that adding the hour leaves the caller's start unchanged for its own expected
        // texts.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 60);
        // Values follow ShowsExtended's column order. object_type is always 1 and the photo suffix
        // .jpg, and a show with no end leaves both end columns NULL.
        ShowsDatabase.getInstance(app).getWritableDatabase().execSQL("INSERT INTO ShowsExtended VALUES (1, ?, ?, '.jpg', ?, ?, ?, ?, ?, ?)",
                new Object[]{id, title, venueId, format("yyyy-MM-dd", start), format("HH:mm:ss", start),
                        ending ? format("yyyy-MM-dd", end) : null, ending ? format("HH:mm:ss", end) : null, tags});
    }

    private static void waitFor(BooleanSupplier done) {
        // Real time bounds the wait, since the loader and the parse task run off the main thread.
        long deadline = System.currentTimeMillis() + 10000;
        // Work already queued runs first, so a condition that is already met returns without
        // polling.
        shadowOf(getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ((ShadowPausedLooper) Shadow.extract(getMainLooper())).poll(50);
            // After each 50 ms poll the looper is drained again, so results that background
            // threads posted get delivered.
            shadowOf(getMainLooper()).idle();
        }
    }

    private <T extends View> T view(String name) {
        // Turns an id name into its resource id in the app's package and looks it up in the
        // current activity.
        return controller.get().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private ListView listOfSize(int size) {
        ListView list = view("list");
        // Waits for an adapter with exactly size rows, so a list still showing an earlier load
        // keeps waiting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == size);
        return list;
    }

    private static List<String> texts(View view, List<String> into) {
        // Only visible TextViews count, so hidden labels never shift the indexes the tests read;
        // children are walked depth first in layout order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private void locateAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow service records this as the last known location and passes it to registered
        // listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private void open() {
        // setup() runs create, start, postCreate, resume and visible, so onResume has already told
        // the fragment it is active.
        controller = Robolectric.buildActivity(WhatsOnActivity.class).setup();
        // With no location yet the popup waits for a first fix before it loads.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(RefreshTiming.MIN_FIX_DELAY));
    }

    @Test
    public void listsShowsOnNowByDistance() {
        // The permission lets the popup use the simulated location and measure distances.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(40.0, -74.0);
        // 0.004 degrees of latitude is about 445 m, and 0.05 degrees about 5.6 km, which match the
        // 4xx m and 5.6 km texts below.
        addVenue(1, "Near Stage", 40.004, -74.0);
        addVenue(2, "Far Stage", 40.05, -74.0);
        // The far show's tags "7,3" start with 7, so its row should take this colour.
        ShowsDatabase.getInstance(app).getWritableDatabase().execSQL("INSERT INTO Tags VALUES (7, 1, '#FF0000')");
        // One show starts in 20 minutes and the other began 30 minutes ago, so one is upcoming and
        // one is on now.
        Calendar nearStart = minutesFromNow(20);
        Calendar farStart = minutesFromNow(-30);
        addShow(1, "Near Band", 1, nearStart, true, null);
        addShow(2, "Far Band", 2, farStart, true, "7,3");
        open();

        ListView list = listOfSize(2);
        View near = list.getAdapter().getView(0, null, list);
        List<String> nearTexts = texts(near, new ArrayList<>());
        assertEquals("Near Band", nearTexts.get(0));
        assertEquals(format("EEEE", nearStart) + ", starts at " + format("HH:mm", nearStart), nearTexts.get(1));
        assertTrue(nearTexts.get(2), nearTexts.get(2).matches("4\\d\\d m Near Stage"));
        // The row's second child must hold an image; only its presence is checked.
        assertTrue(((ImageView) ((ViewGroup) near).getChildAt(1)).getDrawable() != null);

        View far = list.getAdapter().getView(1, null, list);
        // The far show ends an hour after its start, which is 30 minutes from now, and that is the
        // end time its line shows.
        farStart.add(Calendar.MINUTE, 60);
        assertEquals(List.of("Far Band", "On now, ends at " + format("HH:mm", farStart), "5.6 km Far Stage"),
                texts(far, new ArrayList<>()));
        // The row's first child carries the tag colour as its background: "#FF0000" parses to the
        // opaque 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) ((ViewGroup) far).getChildAt(0).getBackground()).getColor());
        // Set when the popup calls onShowsToday on its status listener.
        assertTrue(controller.get().showsToday);
    }

    @Test
    public void showsTheNextShowOrTheEventOver() {
        addVenue(1, "Stage", 40.0, -74.0);
        // Three hours ahead is still today, since setUp made it about 8 in the morning; one day
        // and three days ahead give the Tomorrow form and the dated form.
        Calendar today = minutesFromNow(180);
        Calendar tomorrow = minutesFromNow(24 * 60);
        Calendar later = minutesFromNow(3 * 24 * 60);
        String[] expected = {"Today at " + format("HH:mm", today), "Tomorrow at " + format("HH:mm", tomorrow),
                format("d MMM", later) + " at " + format("HH:mm", later)};
        Calendar[] starts = {today, tomorrow, later};
        for (int i = 0; i < starts.length; i++) {
            // Each round clears the shows so that only one start is in the table.
            ShowsDatabase.getInstance(app).getWritableDatabase().execSQL("DELETE FROM ShowsExtended");
            addShow(i, "Band", 1, starts[i], true, null);
            open();
            TextView time = view("text_next_show_time");
            waitFor(() -> time.isShown());
            assertEquals(expected[i], time.getText().toString());
            assertEquals(i == 0, controller.get().showsToday);
            // The activity is torn down before the next round; the static database helper and its
            // rows stay.
            controller.pause().stop().destroy();
        }

        // With no shows at all, the popup shows the event-over message instead.
        ShowsDatabase.getInstance(app).getWritableDatabase().execSQL("DELETE FROM ShowsExtended");
        open();
        TextView eventOver = view("event_is_over");
        waitFor(() -> eventOver.isShown());
        assertEquals("The event is over. See you next time!", eventOver.getText().toString());
        assertFalse(controller.get().showsToday);
    }

    @Test
    public void tappingAShowTracksItAndOpensItsDetail() {
        addVenue(1, "Stage", 40.0, -74.0);
        addShow(5, "Band", 1, minutesFromNow(-10), true, null);
        open();
        ListView list = listOfSize(1);

        // The click passes position 0 and id 0; the intent still carries the show's own id, 5.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("objectId", 0));
        // The detail intent is limited to the app's own package.
        assertEquals(app.getPackageName(), intent.getPackage());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GOAnalyticsManager");
        // The last analytics line holds whatson/item/5, the path that ViewMetrics.Section.item
        // builds for this show.
        assertTrue(logs.get(logs.size() - 1).msg.contains("whatson/item/5"));
    }

    @Test
    public void locationAndTimerRefreshWhileOpenOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(40.0, -74.0);
        addVenue(1, "Stage", 40.0, -74.0);
        addShow(1, "First", 1, minutesFromNow(-10), true, null);
        open();
        listOfSize(1);

        addShow(2, "Second", 1, minutesFromNow(-5), true, null);
        // The new location triggers a reload that picks up the second show.
        locateAt(40.001, -74.0);
        // Taken right after the location update, the moment from which the next timed refresh
        // should be counted.
        long located = SystemClock.uptimeMillis();
        listOfSize(2);
        // One refresh chain, due an interval after the latest location.
        assertEquals(located + RefreshTiming.REFRESH_INTERVAL,
                shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis());

        addShow(3, "Third", 1, minutesFromNow(5), true, null);
        // Advancing the looper clock by one interval fires the timed reload, which finds the third
        // show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(RefreshTiming.REFRESH_INTERVAL));
        listOfSize(3);

        // Once paused, neither the new location nor two intervals of time reload the list, so it
        // keeps 3 rows.
        controller.pause();
        addShow(4, "Fourth", 1, minutesFromNow(10), true, null);
        locateAt(40.002, -74.0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2 * RefreshTiming.REFRESH_INTERVAL));
        // One drain delivers any pending background result before the rows are counted.
        waitFor(() -> true);
        assertEquals(3, ((ListView) view("list")).getAdapter().getCount());

        // Resuming reopens the popup, and its reload now includes the fourth show.
        controller.resume();
        listOfSize(4);
    }
}
