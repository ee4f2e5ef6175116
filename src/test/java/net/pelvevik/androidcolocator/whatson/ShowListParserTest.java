/*
 * Runs ShowListParser over MatrixCursor rows, with the user at latitude and longitude 0, to check
 * the distance label's unit, rounding and cap under UK and US locales, and the order of the
 * returned items. Each show gives only an id, a start time and a longitude; every other column has
 * the same fixed value. The default locale is put back after each test.
 */
package net.pelvevik.androidcolocator.whatson;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The parser's distance labels and its order: start time, then distance, unlocated shows first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowListParserTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved so that tearDown can restore the locale the label test changes.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** Shows on the equator, east of a user at 0,0; a null longitude is a venue with no coordinates. */
    private List<ShowItem> parse(Object[]... shows) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"ObjectId", "ShowTimeStart", "Longitude", "Latitude",
                "ShowDateTimeStart", "ShowDateTimeEnd", "ShowTimeEnd", "ObjectType", "Title", "PhotoSuffix",
                "VenueTitle", "ShowHasTimeEnd"});
        for (Object[] show : shows) {
            // Latitude is 0 only when a longitude is given, so a null longitude leaves both
            // coordinates null.
            cursor.addRow(new Object[]{show[0], show[1], show[2], show[2] == null ? null : 0.0,
                    "2026-07-01 " + show[1], "2026-07-01 23:00:00", "23:00:00", 1, "Show", null, "Stage", 1});
        }
        return new ShowListParser(context, (c, row) -> 0, true, 0, 0, null).parseShows(context, cursor);
    }

    private static List<Object> column(List<ShowItem> items, boolean labels) {
        List<Object> values = new ArrayList<>();
        for (ShowItem item : items) {
            values.add(labels ? item.distanceLabel : item.objectId);
        }
        return values;
    }

    @Test
    public void labelsDistancesInMetresKilometresOrOverFifty() {
        // On the equator one degree of longitude is about 111.2 km, so 0.005, 0.1 and 1.0 degrees
        // come to about 556 m, 11.1 km and 111 km. The last is above the 50 km cap.
        Object[][] shows = {{1, "18:00:00", 0.005}, {2, "18:00:00", 0.1}, {3, "18:00:00", 1.0}};
        Locale.setDefault(Locale.UK);
        assertEquals(Arrays.asList("556 m", "11.1 km", "Over 50 km"), column(parse(shows), true));
        Locale.setDefault(Locale.US);
        // Under the US locale the units are yards and miles, with a 30-mile cap: 556 m is 608 yd
        // and 11.1 km is 6.9 mi.
        assertEquals(Arrays.asList("608 yd", "6.9 mi", "Over 30 mi"), column(parse(shows), true));
    }

    @Test
    public void ordersByStartThenDistanceWithUnlocatedShowsFirst() {
        List<ShowItem> items = parse(new Object[]{1, "19:00:00", 0.005}, new Object[]{2, "18:00:00", 1.0},
                new Object[]{3, "18:00:00", 0.1}, new Object[]{4, "20:00:00", null}, new Object[]{5, "17:00:00", 0.005});
        // Show 4 has no coordinates and comes first even though it starts last. The rest go by
        // distance, with start time breaking ties: shows 5 and 1 share 0.005 degrees and 17:00
        // comes before 19:00, then show 3 at 0.1 and show 2 at 1.0.
        assertEquals(Arrays.asList(4, 5, 1, 3, 2), column(items, false));
    }
}
