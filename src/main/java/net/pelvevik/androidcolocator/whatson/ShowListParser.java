/*
 * Turns a show cursor into a sorted list of ShowItem rows. parseShows walks every row and copies
 * its columns into a new ShowItem. It asks the TagColorResolver for the bar colour. When distance
 * sorting is on and the row has coordinates, it measures the distance from the user position given
 * to the constructor and builds a localised distance label. It closes the cursor it is handed,
 * then sorts by start and, if asked, by distance, and returns null rather than an empty list when
 * the cursor is null or has no rows.
 */
package net.pelvevik.androidcolocator.whatson;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.greencopper.android.goevent.goframework.manager.GOLocaleManager;
import com.greencopper.android.goevent.goframework.manager.TextManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.pelvevik.androidcolocator.tag.TagColorResolver;
import net.pelvevik.androidcolocator.data.CursorValues;
import net.pelvevik.androidcolocator.util.CursorTask;

public class ShowListParser extends CursorTask {

    /**
     * When false, the user coordinates are ignored, no distance or label is set and only the
     * start-time sort runs.
     */
    private boolean sortByDistance;
    private double userLatitude;
    private double userLongitude;
    private TagColorResolver tagColorResolver;

    public ShowListParser (Context context, TagColorResolver tagColorResolver, boolean sortByDistance, double userLatitude, double userLongitude, TaskListener listener) {
        super(context, listener);
        this.sortByDistance = sortByDistance;
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;
        this.tagColorResolver = tagColorResolver;
    }

    @Override
    protected List<ShowItem> parseShows(Context context, Cursor cursor) {
        // Scratch array for Location.distanceBetween, reused for every row; index 0 receives the
        // distance in metres.
        final float results[] = new float[2];

        List<ShowItem> itemList = null;

        TextManager textProvider = TextManager.getInstance(context);
        if(cursor != null) {
            while(cursor.moveToNext()) {

                // Created lazily, so an empty cursor yields null
                if(itemList == null) {
                    itemList = new ArrayList<ShowItem>();
                }

                ShowItem item = new ShowItem();
                itemList.add(item);

                item.startDate = CursorValues.getDateTime(cursor, "ShowDateTimeStart");
                item.startTime = CursorValues.getTime(cursor, "ShowTimeStart");
                CursorValues.getDateTime(cursor, "ShowDateTimeEnd");
                item.endTime = CursorValues.getTime(cursor, "ShowTimeEnd");

                item.objectId = CursorValues.getInt(cursor, "ObjectId");
                item.objectType = CursorValues.getInt(cursor, "ObjectType");

                item.title = CursorValues.getString(cursor, "Title");
                item.photoSuffix = CursorValues.getString(cursor, "PhotoSuffix");

                item.venueTitle = CursorValues.getString(cursor, "VenueTitle");
                item.hasEndTime = CursorValues.getInt(cursor, "ShowHasTimeEnd") == 1;

                item.tagBarColor = tagColorResolver.getTagColor(context, cursor);

                // Both columns must be non-null; a row missing either keeps latitude, longitude
                // and distanceMeters at 0.
                item.hasCoordinates = !CursorValues.isNull(cursor, "Latitude") && !CursorValues.isNull(cursor, "Longitude");
                if(item.hasCoordinates) {
                    item.latitude = CursorValues.getDouble(cursor, "Latitude");
                    item.longitude = CursorValues.getDouble(cursor, "Longitude");

                    if (sortByDistance) {
                        // Imperial units are chosen when the current locale's ISO3 country equals
                        // that of Locale.US, and the check runs again for each located row.
                        boolean isImperial = GOLocaleManager.Companion.getCurrentLocale().getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country());

                        Location.distanceBetween(userLatitude, userLongitude, item.latitude, item.longitude, results);
                        item.distanceMeters = (int) results[0];
                        // There are three bands: over 50000 m gets a fixed text with no number,
                        // over 1000 m a decimal in kilometres or miles, and anything else whole
                        // metres or yards. For 2500 m the metric format receives 2.5 and the
                        // imperial one 2.5 × 0.62137 ≈ 1.553; for 600 m they receive 600 and
                        // round(600 × 1.09361) = 656.
                        if (item.distanceMeters > 50000) {
                            if (isImperial) {
                                item.distanceLabel = textProvider.getString(51705);
                            } else {
                                item.distanceLabel = textProvider.getString(51700);
                            }
                        } else if (item.distanceMeters > 1000) {
                            if (isImperial) {
                                // kilometres to miles
                                item.distanceLabel = String.format(Locale.US, textProvider.getString(51703), (item.distanceMeters / 1000f) * 0.62137F);
                            } else {
                                item.distanceLabel = String.format(Locale.US, textProvider.getString(51701), item.distanceMeters / 1000f);
                            }
                        } else {
                            if (isImperial) {
                                // metres to yards
                                item.distanceLabel = String.format(Locale.US, textProvider.getString(51704), Math.round(item.distanceMeters * 1.09361F));
                            } else {
                                item.distanceLabel = String.format(Locale.US, textProvider.getString(51702), item.distanceMeters);
                            }
                        }
                    }
                }
            }
            // The parser owns the cursor and closes it once all rows are read, so callers must not
            // use it afterwards.
            cursor.close();
        }

        if(itemList != null) {
            // Collections.sort is stable, so the later sort by distance keeps start order among
            // equal distances, and two shows both 800 m away stay earliest first. Rows without
            // coordinates have distance 0 and therefore lead the list.
            Collections.sort(itemList, new Comparator<ShowItem>() {
                @Override
                public int compare(ShowItem showItem, ShowItem other) {
                    return showItem.compareByStart(other);
                }
            });

            if (sortByDistance) {
                Collections.sort(itemList, new Comparator<ShowItem>() {
                    @Override
                    public int compare(ShowItem showItem, ShowItem other) {
                        return showItem.compareByDistance(other);
                    }
                });
            }
        }

        return itemList;
    }
}
